/*
 * Read-only after construction: holds a type, a gross salary, income tax, net salary and six
 * contribution amounts, all fixed by the constructor, with their sum kept in total and most values
 * read back through getters.
 */
package com.galsato.unitconverter.model;

public class BodyMeasurements {
	private int type = 0;
	private double salary = 0;
	private double incomeTax;
	private double netSalary;
	private double total;
	private double pension;
	private double medical;
	private double unemployment;
	private double workInjury;
	private double fertility;
	private double providentFund;

	/**
	 * Leaves every amount at zero, so getTotal returns 0 and type stays 0.
	 */
	public BodyMeasurements() {
	}

	/**
	 * Stores each argument as given, with no range checks, so negative or NaN amounts flow
	 * straight into total; pension 800 and medical 200 with the rest 0 give total 1000.
	 */
	public BodyMeasurements(int type, double salary, double incomeTax, double netSalary, double pension, double medical, double unemployment, double workInjury, double fertility, double providentFund) {
		this.type = type;
		this.salary = salary;
		this.incomeTax = incomeTax;
		this.netSalary = netSalary;
		this.pension = pension;
		this.medical = medical;
		this.unemployment = unemployment;
		this.workInjury = workInjury;
		this.fertility = fertility;
		this.providentFund = providentFund;
		// Computed once here. With no setters, it cannot go out of step with its parts. Income
		// tax and net salary are not included.
		this.total = pension + medical + unemployment + workInjury + fertility + providentFund;
	}

	public double getIncomeTax() {
		return incomeTax;
	}

	public double getNetSalary() {
		return netSalary;
	}

	public double getTotal() {
		return total;
	}

	public double getPension() {
		return pension;
	}

	public double getMedical() {
		return medical;
	}

	public double getUnemployment() {
		return unemployment;
	}

	public double getWorkInjury() {
		return workInjury;
	}

	public double getFertility() {
		return fertility;
	}

	public double getProvidentFund() {
		return providentFund;
	}
}
