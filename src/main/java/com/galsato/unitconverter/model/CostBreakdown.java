/*
 * Mutable holder for a stored total price plus separate tax, fee and other amounts, all starting
 * at zero and filled one by one through setters. getTotal adds the components fresh on each call,
 * so it always reflects the latest setter values, while totalPrice is stored on its own and never
 * derived from them.
 */
package com.galsato.unitconverter.model;

public class CostBreakdown {
	private int kind = 0;
	private double totalPrice = 0;
	private double deedTax = 0;
	private double incomeTax = 0;
	private double tax = 0;
	private double landPrice = 0;
	private double stampDuty = 0;
	private double notaryFee = 0;
	private double insurance = 0;
	private double surcharge;
	private double rounding = 0;
	private double other = 0;

	/**
	 * Independent of getTotal: setting components never changes this value, and nothing here
	 * checks that the two agree.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public double getDeedTax() {
		return deedTax;
	}

	public void setDeedTax(double deedTax) {
		this.deedTax = deedTax;
	}

	public double getIncomeTax() {
		return incomeTax;
	}

	public void setIncomeTax(double incomeTax) {
		this.incomeTax = incomeTax;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getLandPrice() {
		return landPrice;
	}

	public void setLandPrice(double landPrice) {
		this.landPrice = landPrice;
	}

	public double getStampDuty() {
		return stampDuty;
	}

	public void setStampDuty(double stampDuty) {
		this.stampDuty = stampDuty;
	}

	public double getNotaryFee() {
		return notaryFee;
	}

	public void setNotaryFee(double notaryFee) {
		this.notaryFee = notaryFee;
	}

	public double getInsurance() {
		return insurance;
	}

	public void setInsurance(double insurance) {
		this.insurance = insurance;
	}

	public double getOther() {
		return other;
	}

	public void setOther(double other) {
		this.other = other;
	}

	/**
	 * Sums every component except totalPrice. Double addition can carry binary error; for example, 0.1 +
	 * 0.2 gives 0.30000000000000004.
	 */
	public double getTotal() {
		// Deed tax 3000, stamp duty 50 and notary fee 200 with the rest zero give 3250.
		return deedTax + incomeTax + tax + landPrice + stampDuty + notaryFee + insurance + surcharge + rounding + other;
	}
}
