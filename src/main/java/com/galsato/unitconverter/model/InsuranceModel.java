/*
 * Stores a city's average salary and the employee and employer contribution rates for pension,
 * medical, work-injury, unemployment and fertility insurance plus the provident fund.
 * calculateContribution and grossFromNet use the summed rates from getPersonalRate and
 * getEmployerRate and cap the contribution base at three times lastAverageSalary. With the
 * defaults, the personal rate is 0.175, the employer rate is 0.382 and the cap is 16356. Values
 * move through JSON (fromJson, toJson), an Android Parcel (the Parcel constructor, writeToParcel)
 * and copying (copy, clone), and each path lists all thirteen fields, so a new field must be added
 * to every one.
 */
package com.galsato.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 五险一金账本
 */

public class InsuranceModel implements Parcelable,Cloneable{
    /**
     * Sets the contribution ceiling: any salary above three times this value is treated as exactly
     * that amount.
     */
    private double lastAverageSalary;
    private double taxationStartingSalary;

    /**
     * A single provident-fund rate, counted in both the personal and the employer rate sums.
     */
    private double providentFund;
    private double pensionInsurance;
    private double pensionInsuranceCompany;
    private double medicalInsurance;
    private double medicalInsuranceCompany;
    private double workInjuryInsurance;
    private double workInjuryInsuranceCompany;
    private double unemployedInsurance;
    private double unemployedInsuranceCompany;
    private double fertilityInsurance;
    private double fertilityInsuranceCompany;

    /**
     * Rates are fractions, so pensionInsurance 0.08 means 8% of the capped salary. A zero rate,
     * such as the personal work-injury rate, adds nothing to the sums.
     */
    public InsuranceModel() {
        lastAverageSalary = 5452D;
        taxationStartingSalary = 3500D;
        providentFund = 0.07D;
        pensionInsurance = 0.08D;
        pensionInsuranceCompany = 0.20D;
        medicalInsurance = 0.02D;
        medicalInsuranceCompany = 0.095D;
        workInjuryInsurance = 0D;
        workInjuryInsuranceCompany = 0.002D;
        unemployedInsurance = 0.005D;
        unemployedInsuranceCompany = 0.005D;
        fertilityInsurance = 0D;
        fertilityInsuranceCompany = 0.01D;
    }

    /**
     * Reads the thirteen doubles in the order writeToParcel writes them. The Parcel carries no
     * names, so the two orders must match.
     */
    protected InsuranceModel(Parcel in) {
        lastAverageSalary = in.readDouble();
        taxationStartingSalary = in.readDouble();
        providentFund = in.readDouble();
        pensionInsurance = in.readDouble();
        pensionInsuranceCompany = in.readDouble();
        medicalInsurance = in.readDouble();
        medicalInsuranceCompany = in.readDouble();
        workInjuryInsurance = in.readDouble();
        workInjuryInsuranceCompany = in.readDouble();
        unemployedInsurance = in.readDouble();
        unemployedInsuranceCompany = in.readDouble();
        fertilityInsurance = in.readDouble();
        fertilityInsuranceCompany = in.readDouble();
    }

    /**
     * Reads every key before assigning any field, so one missing or non-numeric key, or unparsable
     * input, returns null rather than a partly filled model.
     */
    public static InsuranceModel fromJson(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            double lastAverageSalary = jsonObject.getDouble("lastAverageSalary");
            // The key string is spelled "taxationtartingSalary" here and in toJson. Saved JSON
            // depends on that exact spelling, so changing it on one side would make fromJson
            // return null for stored data.
            double taxationStartingSalary = jsonObject.getDouble("taxationtartingSalary");
            double providentFund = jsonObject.getDouble("providentFund");
            double pensionInsurance = jsonObject.getDouble("pensionInsurance");
            double pensionInsuranceCompany = jsonObject.getDouble("pensionInsuranceCompany");
            double medicalInsurance = jsonObject.getDouble("medicalInsurance");
            double medicalInsuranceCompany = jsonObject.getDouble("medicalInsuranceCompany");
            double workInjuryInsurance = jsonObject.getDouble("workInjuryInsurance");
            double workInjuryInsuranceCompany = jsonObject.getDouble("workInjuryInsuranceCompany");
            double unemployedInsurance = jsonObject.getDouble("unemployedInsurance");
            double unemployedInsuranceCompany = jsonObject.getDouble("unemployedInsuranceCompany");
            double fertilityInsurance = jsonObject.getDouble("fertilityInsurance");
            double fertilityInsuranceCompany = jsonObject.getDouble("fertilityInsuranceCompany");
            InsuranceModel model = new InsuranceModel();
            model.lastAverageSalary = lastAverageSalary;
            model.taxationStartingSalary = taxationStartingSalary;
            model.providentFund = providentFund;
            model.pensionInsurance = pensionInsurance;
            model.pensionInsuranceCompany = pensionInsuranceCompany;
            model.medicalInsurance = medicalInsurance;
            model.medicalInsuranceCompany = medicalInsuranceCompany;
            model.workInjuryInsurance = workInjuryInsurance;
            model.workInjuryInsuranceCompany = workInjuryInsuranceCompany;
            model.unemployedInsurance = unemployedInsurance;
            model.unemployedInsuranceCompany = unemployedInsuranceCompany;
            model.fertilityInsurance = fertilityInsurance;
            model.fertilityInsuranceCompany = fertilityInsuranceCompany;
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, because the success path returns inside the try.
        return null;
    }

    /**
     * Returns the contribution for one side. whom 0 selects the personal rate, and any other value
     * selects the employer rate. The salary is first capped at three times lastAverageSalary. With
     * the defaults, a salary of 10000 gives 1750 for the employee and 3820 for the employer. A
     * salary of 20000 is capped to 16356, so the employee pays 2862.3.
     */
    public double calculateContribution(double grossSalary, int whom){
        double factor = 0;
        // The cap reassigns only the local parameter, so the caller's value is unchanged.
        if(grossSalary > lastAverageSalary * 3){
            grossSalary = lastAverageSalary * 3;
        }
        if(whom == 0){
            factor = getPersonalRate();
        }else{
            factor = getEmployerRate();
        }
        return grossSalary * factor;
    }

    /**
     * Writes the same keys that fromJson reads, so the output parses back. On failure it returns
     * an empty string, which fromJson turns into null.
     */
    public String toJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lastAverageSalary", lastAverageSalary);
            jsonObject.put("taxationtartingSalary", taxationStartingSalary);
            jsonObject.put("providentFund", providentFund);
            jsonObject.put("pensionInsurance", pensionInsurance);
            jsonObject.put("pensionInsuranceCompany", pensionInsuranceCompany);
            jsonObject.put("medicalInsurance", medicalInsurance);
            jsonObject.put("medicalInsuranceCompany", medicalInsuranceCompany);
            jsonObject.put("workInjuryInsurance", workInjuryInsurance);
            jsonObject.put("workInjuryInsuranceCompany", workInjuryInsuranceCompany);
            jsonObject.put("unemployedInsurance", unemployedInsurance);
            jsonObject.put("unemployedInsuranceCompany", unemployedInsuranceCompany);
            jsonObject.put("fertilityInsurance", fertilityInsurance);
            jsonObject.put("fertilityInsuranceCompany", fertilityInsuranceCompany);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setLastAverageSalary(double lastAverageSalary) {
        this.lastAverageSalary = lastAverageSalary;
    }

    public double getLastAverageSalary() {
        return lastAverageSalary;
    }

    public void setTaxationStartingSalary(double taxationStartingSalary) {
        this.taxationStartingSalary = taxationStartingSalary;
    }

    public double getTaxationStartingSalary() {
        return taxationStartingSalary;
    }

    public void setProvidentFund(double providentFund) {
        this.providentFund = providentFund;
    }

    public double getProvidentFund() {
        return providentFund;
    }

    public void setPensionInsurance(double pensionInsurance) {
        this.pensionInsurance = pensionInsurance;
    }

    public double getPensionInsurance() {
        return pensionInsurance;
    }

    public void setPensionInsuranceCompany(double pensionInsuranceCompany) {
        this.pensionInsuranceCompany = pensionInsuranceCompany;
    }

    public double getPensionInsuranceCompany() {
        return pensionInsuranceCompany;
    }

    public void setMedicalInsurance(double medicalInsurance) {
        this.medicalInsurance = medicalInsurance;
    }

    public double getMedicalInsurance() {
        return medicalInsurance;
    }

    public void setMedicalInsuranceCompany(double medicalInsuranceCompany) {
        this.medicalInsuranceCompany = medicalInsuranceCompany;
    }

    public double getMedicalInsuranceCompany() {
        return medicalInsuranceCompany;
    }

    public void setWorkInjuryInsurance(double workInjuryInsurance) {
        this.workInjuryInsurance = workInjuryInsurance;
    }

    public double getWorkInjuryInsurance() {
        return workInjuryInsurance;
    }

    public void setWorkInjuryInsuranceCompany(double workInjuryInsuranceCompany) {
        this.workInjuryInsuranceCompany = workInjuryInsuranceCompany;
    }

    public double getWorkInjuryInsuranceCompany() {
        return workInjuryInsuranceCompany;
    }

    public void setUnemployedInsurance(double unemployedInsurance) {
        this.unemployedInsurance = unemployedInsurance;
    }

    public double getUnemployedInsurance() {
        return unemployedInsurance;
    }

    public void setUnemployedInsuranceCompany(double unemployedInsuranceCompany) {
        this.unemployedInsuranceCompany = unemployedInsuranceCompany;
    }

    public double getUnemployedInsuranceCompany() {
        return unemployedInsuranceCompany;
    }

    public void setFertilityInsurance(double fertilityInsurance) {
        this.fertilityInsurance = fertilityInsurance;
    }

    public double getFertilityInsurance() {
        return fertilityInsurance;
    }

    public void setFertilityInsuranceCompany(double fertilityInsuranceCompany) {
        this.fertilityInsuranceCompany = fertilityInsuranceCompany;
    }

    public double getFertilityInsuranceCompany() {
        return fertilityInsuranceCompany;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 由实发工资反算应发工资
     */
    public double grossFromNet(double realIncome){
        // Inverts net = gross − personal contribution. Because the contribution stops growing at
        // the cap, the inverse has two pieces. With the defaults, the cap is 16356, the maximum
        // contribution is 16356 × 0.175 = 2862.3, and the net pay at the cap is 16356 × 0.825 =
        // 13493.7.
        double gross = 0;
        double limit = lastAverageSalary *3;
        double rates = getPersonalRate();
        double insurance = limit * rates;
        // At or above the net pay at the cap, the contribution is fixed, so it is simply added
        // back: a net of 15000 gives a gross of 17862.3.
        if(limit * (1 - rates) <= realIncome){
            gross = realIncome + insurance;
        }else{
            // Below the cap, the contribution is proportional, so dividing by (1 − rate) undoes
            // it: a net of 8250 gives 8250 / 0.825 = 10000, and calculateContribution(10000, 0) =
            // 1750 confirms this. A personal rate of 1 would divide by zero.
            gross = realIncome / (1 - rates);
        }
        return gross;
    }

    /**
     * 获取个人五险一金比例
     */
    public double getPersonalRate(){
        // Sums the employee-side rates, which is 0.07 + 0.08 + 0.02 + 0 + 0.005 + 0 = 0.175 with
        // the defaults.
        return providentFund
                + pensionInsurance
                + medicalInsurance
                + workInjuryInsurance
                + unemployedInsurance
                + fertilityInsurance;
    }

    /**
     * 获取企业五险一金比例
     */
    public double getEmployerRate(){
        // Sums the employer-side rates, reusing the same providentFund rate: 0.07 + 0.20 + 0.095 +
        // 0.002 + 0.005 + 0.01 = 0.382 with the defaults.
        return providentFund
                + pensionInsuranceCompany
                + medicalInsuranceCompany
                + workInjuryInsuranceCompany
                + unemployedInsuranceCompany
                + fertilityInsuranceCompany;
    }

    /**
     * Every field is a primitive double, so the field-by-field copy from Object.clone is
     * independent of the original.
     */
    public InsuranceModel copy() throws CloneNotSupportedException {
        return (InsuranceModel) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel layout that the Parcel constructor reads back.
        dest.writeDouble(lastAverageSalary);
        dest.writeDouble(taxationStartingSalary);
        dest.writeDouble(providentFund);
        dest.writeDouble(pensionInsurance);
        dest.writeDouble(pensionInsuranceCompany);
        dest.writeDouble(medicalInsurance);
        dest.writeDouble(medicalInsuranceCompany);
        dest.writeDouble(workInjuryInsurance);
        dest.writeDouble(workInjuryInsuranceCompany);
        dest.writeDouble(unemployedInsurance);
        dest.writeDouble(unemployedInsuranceCompany);
        dest.writeDouble(fertilityInsurance);
        dest.writeDouble(fertilityInsuranceCompany);
    }

    public static final Creator<InsuranceModel> CREATOR = new Creator<InsuranceModel>() {
        @Override
        public InsuranceModel createFromParcel(Parcel in) {
            return new InsuranceModel(in);
        }

        @Override
        public InsuranceModel[] newArray(int size) {
            return new InsuranceModel[size];
        }
    };

    /**
     * Delegates to copy, so both ways of copying behave the same.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
