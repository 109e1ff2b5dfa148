/*
 * Holds the rates used for house-purchase taxes and fees, stored as fractions; for example, 0.015
 * stands for the 1.5% named in the deed-tax comment. A new instance starts with fixed defaults.
 * The same thirteen values move through three paths that must stay aligned: JSON through fromJson
 * and toJson, Android Parcel through the Parcel constructor and writeToParcel, and copying through
 * copy and clone. Outside code changes the rates through setters; type and registrationCost have
 * no setter, so they change only through JSON or a Parcel. Adding a field means adding it to all
 * of these paths.
 */
package com.galsato.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 房屋契约税计算账本
 */

public class HouseTaxModel implements Parcelable, Cloneable{

    /**
     * Stays 0 unless a JSON string or Parcel supplies another value, and it has no getter.
     */
    private int type;
    /**契税（1%）*/
    private double deedTaxLow;
    /**契税（1.5%）*/
    private double deedTax;
    /**契税（3%）*/
    private double deedTaxHigh;
    /**印花税*/
    private double stampTax;
    /**公证费*/
    private double notaryCost;

    /**个人所得税*/
    private double incomeTax;
    /**增值税*/
    private double increaseTax;
    /**中介公司代理费*/
    private double agentAgencyFee;
    /**综合地价款*/
    private double integratedLand;
    /**共有登产权登记费*/
    private double agencyPropertyRights;

    /**登产费用*/
    private double registrationCost;

    /**维保基金*/
    private double maintenanceFund;

    /**
     * Sets the default rates. Three deed-tax tiers cover 1%, 1.5% and 3%, and registrationCost
     * starts at 0, so it adds nothing until JSON or a Parcel sets it. fromJson also starts from
     * these defaults and then overwrites them.
     */
    public HouseTaxModel() {
        type = 0;

        deedTaxLow = 0.01;
        deedTax = 0.015;
        deedTaxHigh = 0.03;
        stampTax = 0.0005;
        notaryCost = 0.003;
        incomeTax = 0.01;
        increaseTax = 0.0565;
        agentAgencyFee = 0.02;
        integratedLand = 0.1;
        agencyPropertyRights = 0.003;
        registrationCost = 0.;
        maintenanceFund = 0.015;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: one int, then twelve
     * doubles. Parcels carry no field names, so reordering either side silently swaps values.
     */
    protected HouseTaxModel(Parcel in) {
        type = in.readInt();
        deedTaxLow = in.readDouble();
        deedTax = in.readDouble();
        deedTaxHigh = in.readDouble();
        stampTax = in.readDouble();
        notaryCost = in.readDouble();
        incomeTax = in.readDouble();
        increaseTax = in.readDouble();
        agentAgencyFee = in.readDouble();
        integratedLand = in.readDouble();
        agencyPropertyRights = in.readDouble();
        registrationCost = in.readDouble();
        maintenanceFund = in.readDouble();
    }

    /**
     * Reads every key before building the model, so a missing or non-numeric key makes the method
     * return null rather than a half-filled model. A null or malformed string also ends in the
     * catch and returns null. Callers must handle null, for example by falling back to new
     * HouseTaxModel().
     */
    public static HouseTaxModel fromJson(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.getInt("type");

            double deedTaxLow = jsonObject.getDouble("deedTaxLow");
            double deedTax = jsonObject.getDouble("deedTax");
            double deedTaxHigh = jsonObject.getDouble("deedTaxHigh");

            double stampTax = jsonObject.getDouble("stampTax");
            double notaryCost = jsonObject.getDouble("notaryCost");

            double incomeTax = jsonObject.getDouble("incomeTax");
            double increaseTax = jsonObject.getDouble("increaseTax");
            double agentAgencyFee = jsonObject.getDouble("agentAgencyFee");

            double integratedLand = jsonObject.getDouble("integratedLand");
            double agencyPropertyRights = jsonObject.getDouble("agencyPropertyRights");

            double registrationCost = jsonObject.getDouble("registrationCost");

            double maintenanceFund = jsonObject.getDouble("maintenanceFund");


            // Uses the default constructor only as a container, because every field is overwritten
            // on the following lines.
            HouseTaxModel model = new HouseTaxModel();
            model.type = type;

            model.deedTaxLow = deedTaxLow;
            model.deedTax = deedTax;
            model.deedTaxHigh = deedTaxHigh;
            model.stampTax = stampTax;
            model.notaryCost = notaryCost;
            model.incomeTax = incomeTax;
            model.increaseTax = increaseTax;
            model.agentAgencyFee = agentAgencyFee;
            model.integratedLand = integratedLand;
            model.agencyPropertyRights = agencyPropertyRights;
            model.registrationCost = registrationCost;
            model.maintenanceFund = maintenanceFund;
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller that nothing usable was parsed; the stack trace is printed and
            // not rethrown.
            return null;
        }
    }

    /**
     * Writes the same key names that fromJson reads, so a string from toJson parses back to equal
     * values. Renaming a key on one side only makes fromJson return null for saved strings.
     */
    public String toJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);

            jsonObject.put("deedTaxLow", deedTaxLow);
            jsonObject.put("deedTax", deedTax);
            jsonObject.put("deedTaxHigh", deedTaxHigh);
            jsonObject.put("stampTax", stampTax);
            jsonObject.put("notaryCost", notaryCost);
            jsonObject.put("incomeTax", incomeTax);
            jsonObject.put("increaseTax", increaseTax);
            jsonObject.put("agentAgencyFee", agentAgencyFee);
            jsonObject.put("integratedLand", integratedLand);
            jsonObject.put("agencyPropertyRights", agencyPropertyRights);
            jsonObject.put("registrationCost", registrationCost);
            jsonObject.put("maintenanceFund", maintenanceFund);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned on failure, and fromJson turns it back into null because
            // it is not valid JSON.
            return "";
        }
    }

    public void setDeedTaxLow(double deedTaxLow) {
        this.deedTaxLow = deedTaxLow;
    }

    public double getDeedTaxLow() {
        return deedTaxLow;
    }

    public void setDeedTax(double deedTax) {
        this.deedTax = deedTax;
    }

    public double getDeedTax() {
        return deedTax;
    }

    public void setDeedTaxHigh(double deedTaxHigh) {
        this.deedTaxHigh = deedTaxHigh;
    }

    public double getDeedTaxHigh() {
        return deedTaxHigh;
    }

    public void setStampTax(double stampTax) {
        this.stampTax = stampTax;
    }

    public double getStampTax() {
        return stampTax;
    }

    public void setNotaryCost(double notaryCost) {
        this.notaryCost = notaryCost;
    }

    public double getNotaryCost() {
        return notaryCost;
    }

    public void setIncomeTax(double incomeTax) {
        this.incomeTax = incomeTax;
    }

    public double getIncomeTax() {
        return incomeTax;
    }

    public void setIncreaseTax(double increaseTax) {
        this.increaseTax = increaseTax;
    }

    public double getIncreaseTax() {
        return increaseTax;
    }

    public void setAgentAgencyFee(double agentAgencyFee) {
        this.agentAgencyFee = agentAgencyFee;
    }

    public double getAgentAgencyFee() {
        return agentAgencyFee;
    }

    public void setIntegratedLand(double integratedLand) {
        this.integratedLand = integratedLand;
    }

    public double getIntegratedLand() {
        return integratedLand;
    }

    public void setAgencyPropertyRights(double agencyPropertyRights) {
        this.agencyPropertyRights = agencyPropertyRights;
    }

    public double getAgencyPropertyRights() {
        return agencyPropertyRights;
    }

    public void setMaintenanceFund(double maintenanceFund) {
        this.maintenanceFund = maintenanceFund;
    }

    /**
     * Read-only from outside the class, because no setter exists for registrationCost.
     */
    public double getRegistrationCost() {
        return registrationCost;
    }

    public double getMaintenanceFund() {
        return maintenanceFund;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone gives a field-by-field copy. All fields here are primitives, so editing the
     * copy never changes the original. The class implements Cloneable, which lets super.clone
     * succeed.
     */
    public HouseTaxModel copy() throws CloneNotSupportedException {
        return (HouseTaxModel) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeInt(type);
        dest.writeDouble(deedTaxLow);
        dest.writeDouble(deedTax);
        dest.writeDouble(deedTaxHigh);
        dest.writeDouble(stampTax);
        dest.writeDouble(notaryCost);
        dest.writeDouble(incomeTax);
        dest.writeDouble(increaseTax);
        dest.writeDouble(agentAgencyFee);
        dest.writeDouble(integratedLand);
        dest.writeDouble(agencyPropertyRights);
        dest.writeDouble(registrationCost);
        dest.writeDouble(maintenanceFund);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<HouseTaxModel> CREATOR = new Creator<HouseTaxModel>() {
        @Override
        public HouseTaxModel createFromParcel(Parcel in) {
            return new HouseTaxModel(in);
        }

        @Override
        public HouseTaxModel[] newArray(int size) {
            return new HouseTaxModel[size];
        }
    };

    /**
     * Delegates to copy, so both ways of copying give the same result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

}
