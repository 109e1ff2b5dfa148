/*
 * Holds the computed result of one loan, or of two loans combined. The full constructor takes
 * values already computed elsewhere and derives months and, for repaymentMethod 0, the monthly
 * decrease. add builds a new type 2 model that sums the amounts and per-month payments of two
 * loans. The model travels between Android components as a Parcel, whose read and write order must
 * match. Apart from the constructors and add, it is read-only, exposed through getters.
 */
package com.galsato.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分期付款模型
 */
public class InstallmentModel implements Parcelable{

    private int type;//类型（0：默认，2：合并）

    private double loanAmount;//贷款金额
    private int years;      //年数
    private double annualRate;  //年利率
    private double otherAnnualRate;  //合并时另一笔贷款的年利率
    private int repaymentMethod;// 还款方式
    private int months;     // 月份
    private double totalPayment;   // 还款总额
    private double totalInterest; // 总利息
    private double monthlyRepayment;   // 每月还款额（等额本金时为每月本金）
    private double monthlyPayment; // 每月还款额
    private double monthlyDecrease; // 每月递减
    private double[] monthlyPayments;//每月还款

    public InstallmentModel() {
        type = 0;
        loanAmount = 0;
        years = 0;
        annualRate = 0;
        otherAnnualRate = 0;
        repaymentMethod = 0;
        months = 0;
        totalPayment = 0;
        totalInterest = 0;
        monthlyRepayment = 0;
        monthlyPayment = 0;
        monthlyDecrease = 0;
    }

    /**
     * Leaves type at 0 and otherAnnualRate at 0.0, because neither is a parameter. When
     * repaymentMethod is 0, monthlyPayments must hold at least two entries, otherwise indexing [1]
     * throws.
     */
    public InstallmentModel(double loanAmount, int years, double annualRate, int repaymentMethod, double totalPayment, double totalInterest, double monthlyRepayment, double monthlyPayment, double[] monthlyPayments) {
        this.loanAmount = loanAmount;
        this.years = years;
        this.annualRate = annualRate;
        this.repaymentMethod = repaymentMethod;
        // Derived rather than passed in: 20 years gives 240 months.
        this.months = this.years * 12;
        this.totalPayment = totalPayment;
        this.totalInterest = totalInterest;
        this.monthlyRepayment = monthlyRepayment;
        this.monthlyPayment = monthlyPayment;
        this.monthlyPayments = monthlyPayments;
        // Only method 0 gets a decrease, equal to the first month minus the second. With
        // monthlyPayment 5000 and monthlyPayments[1] 4980, monthlyDecrease is 20. For any other
        // method it stays 0.0.
        if(repaymentMethod == 0){
            this.monthlyDecrease = monthlyPayment - monthlyPayments[1];
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them. createDoubleArray returns null for
     * an array written as null, so a default-constructed model, whose monthlyPayments is null,
     * survives the round trip.
     */
    protected InstallmentModel(Parcel in) {
        type = in.readInt();
        loanAmount = in.readDouble();
        years = in.readInt();
        annualRate = in.readDouble();
        otherAnnualRate = in.readDouble();
        repaymentMethod = in.readInt();
        months = in.readInt();
        totalPayment = in.readDouble();
        totalInterest = in.readDouble();
        monthlyRepayment = in.readDouble();
        monthlyPayment = in.readDouble();
        monthlyDecrease = in.readDouble();
        monthlyPayments = in.createDoubleArray();
    }

    public int getYears() {
        return years;
    }

    /**
     * Returns this itself, not a copy, when another is null. Otherwise it returns a new model and
     * leaves both inputs unchanged.
     */
    public InstallmentModel add(InstallmentModel another){
        if(another == null){
            return this;
        }
        // The length of years, months, base rate and repayment method all come from this model.
        // The other loan's annualRate is kept separately in otherAnnualRate.
        InstallmentModel model = new InstallmentModel();
        model.type = 2;
        // Amounts and payments are summed, so two loans of 300000 and 200000 give a loanAmount of
        // 500000.
        model.loanAmount = loanAmount + another.loanAmount;
        model.years = years;
        model.annualRate = annualRate;
        model.otherAnnualRate = another.annualRate;
        model.repaymentMethod = repaymentMethod;
        model.months = months;
        model.totalPayment = totalPayment + another.totalPayment;
        model.totalInterest = totalInterest + another.totalInterest;
        model.monthlyRepayment = monthlyRepayment + another.monthlyRepayment;
        model.monthlyPayment = monthlyPayment + another.monthlyPayment;
        model.monthlyDecrease = monthlyDecrease + another.monthlyDecrease;
        // Sized and iterated by this model's array. monthlyPayments on this model must be
        // non-null, and another's array must be at least as long, or indexing throws. Extra
        // trailing months in another are dropped.
        model.monthlyPayments = new double[monthlyPayments.length];
        for(int i = 0; i < monthlyPayments.length; i++){
            model.monthlyPayments[i] = monthlyPayments[i] + another.monthlyPayments[i];
        }
        return model;
    }

    public double getTotalPayment() {
        return totalPayment;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public double getMonthlyRepayment() {
        return monthlyRepayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getMonthlyPayment() {
        return monthlyPayment;
    }

    public double getMonthlyDecrease() {
        return monthlyDecrease;
    }

    public double[] getMonthlyPayments() {
        return monthlyPayments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the Parcel layout, and the Parcel constructor reads it back in
        // the same order.
        dest.writeInt(type);
        dest.writeDouble(loanAmount);
        dest.writeInt(years);
        dest.writeDouble(annualRate);
        dest.writeDouble(otherAnnualRate);
        dest.writeInt(repaymentMethod);
        dest.writeInt(months);
        dest.writeDouble(totalPayment);
        dest.writeDouble(totalInterest);
        dest.writeDouble(monthlyRepayment);
        dest.writeDouble(monthlyPayment);
        dest.writeDouble(monthlyDecrease);
        dest.writeDoubleArray(monthlyPayments);
    }

    public static final Creator<InstallmentModel> CREATOR = new Creator<InstallmentModel>() {
        @Override
        public InstallmentModel createFromParcel(Parcel in) {
            return new InstallmentModel(in);
        }

        @Override
        public InstallmentModel[] newArray(int size) {
            return new InstallmentModel[size];
        }
    };
}
