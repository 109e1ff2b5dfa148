package com.galsato.unitconverter.model;

/**
 * All components are doubles that start at zero, so unset parts add nothing to the total.
 */
public class CostBreakdown {
	private int kind = 0;
	private double base = 0;
	private double labor = 0;
	private double material = 0;
	private double tax = 0;
	private double shipping = 0;
	private double fee = 0;
	private double handling = 0;
	private double insurance = 0;
	private double surcharge;
	private double rounding = 0;
	private double other = 0;

	public double getBase() {
		return base;
	}

	public void setBase(double base) {
		this.base = base;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public double getLabor() {
		return labor;
	}

	public void setLabor(double labor) {
		this.labor = labor;
	}

	public double getMaterial() {
		return material;
	}

	public void setMaterial(double material) {
		this.material = material;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getShipping() {
		return shipping;
	}

	public void setShipping(double shipping) {
		this.shipping = shipping;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getHandling() {
		return handling;
	}

	public void setHandling(double handling) {
		this.handling = handling;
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
	 * Sums every component except base. Double addition can carry binary error; for example, 0.1 +
	 * 0.2 gives 0.30000000000000004.
	 */
	public double getTotal() {
		return labor + material + tax + shipping + fee + handling + insurance + surcharge + rounding + other;
	}
}
