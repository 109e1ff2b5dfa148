/*
 * Holds a commercial loan rate, a provident-fund loan rate and a multiplier applied to the
 * commercial rate. getDiscountedBusinessRate returns the commercial rate times that multiplier, so
 * the defaults give 0.0491 × 1 = 0.0491. The three values round-trip through JSON (fromJson,
 * toJson), an Android Parcel (the Parcel constructor, writeToParcel) and copying (copy, clone).
 */
package com.galsato.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 利率数据模型
 */
public class InterestRateModel implements Parcelable, Cloneable {
    private double businessRate;
    private double providentFundRate;
    /**
     * A multiplier, not a rate: 1 leaves the commercial rate as is, and 0.9 turns 0.0491 into
     * 0.04419.
     */
    private double businessRateBase;

    public InterestRateModel() {
        businessRate = 0.0491;
        providentFundRate = 0.03250;
        businessRateBase = 1d;
    }

    public InterestRateModel(double businessRate, double providentFundRate, double businessRateBase) {
        this.businessRate = businessRate;
        this.providentFundRate = providentFundRate;
        this.businessRateBase = businessRateBase;
    }

    protected InterestRateModel(Parcel in) {
        businessRate = in.readDouble();
        providentFundRate = in.readDouble();
        businessRateBase = in.readDouble();
    }

    /**
     * Returns null when the string is malformed or lacks any of the three keys. When the stored
     * businessRate is zero or negative, the multiplier is forced back to 1 and the stored one is
     * ignored.
     */
    public static InterestRateModel fromJson(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            double businessRate = jsonObject.getDouble("businessRate");
            double providentFundRate = jsonObject.getDouble("providentFundRate");
            double businessRateBase = jsonObject.getDouble("businessRateBase");
            if(businessRate <= 0){
                businessRateBase = 1d;
            }
            return new InterestRateModel(businessRate, providentFundRate, businessRateBase);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("businessRate", businessRate);
            jsonObject.put("providentFundRate", providentFundRate);
            jsonObject.put("businessRateBase", businessRateBase);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setBusinessRate(double businessRate) {
        this.businessRate = businessRate;
    }

    /**
     * Recomputed on every call, so a later setBusinessRate or setBusinessRateBase is reflected
     * immediately.
     */
    public double getDiscountedBusinessRate() {
        return businessRate * businessRateBase;
    }

    public void setProvidentFundRate(double providentFundRate) {
        this.providentFundRate = providentFundRate;
    }

    public double getBusinessRate() {
        return businessRate;
    }

    public void setBusinessRateBase(double businessRateBase) {
        this.businessRateBase = businessRateBase;
    }

    public double getProvidentFundRate() {
        return providentFundRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getBusinessRateBase() {
        return businessRateBase;
    }

    /**
     * All three fields are primitives, so Object.clone yields a fully independent copy.
     */
    public InterestRateModel copy() throws CloneNotSupportedException{
        return (InterestRateModel) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this order.
        dest.writeDouble(businessRate);
        dest.writeDouble(providentFundRate);
        dest.writeDouble(businessRateBase);
    }

    public static final Creator<InterestRateModel> CREATOR = new Creator<InterestRateModel>() {
        @Override
        public InterestRateModel createFromParcel(Parcel in) {
            return new InterestRateModel(in);
        }

        @Override
        public InterestRateModel[] newArray(int size) {
            return new InterestRateModel[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
