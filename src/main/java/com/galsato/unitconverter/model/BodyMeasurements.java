package com.galsato.unitconverter.model;

/**
 * The no-argument constructor leaves every value, including total, at zero.
 */
public class BodyMeasurements {
	private int sizeIndex = 0;
	private double baseValue = 0;
	private double bust;
	private double waist;
	private double total;
	private double hip;
	private double thigh;
	private double knee;
	private double ankle;
	private double calf;
	private double extra;

	public BodyMeasurements() {
	}

	public BodyMeasurements(int sizeIndex, double baseValue, double bust, double waist, double hip, double thigh, double knee, double ankle, double calf, double extra) {
		this.sizeIndex = sizeIndex;
		this.baseValue = baseValue;
		this.bust = bust;
		this.waist = waist;
		this.hip = hip;
		this.thigh = thigh;
		this.knee = knee;
		this.ankle = ankle;
		this.calf = calf;
		this.extra = extra;
		// Computed once here. With no setters, it cannot go out of step with its parts. Bust and
		// waist are not included.
		this.total = hip + thigh + knee + ankle + calf + extra;
	}

	public double getBust() {
		return bust;
	}

	public double getWaist() {
		return waist;
	}

	public double getTotal() {
		return total;
	}

	public double getHip() {
		return hip;
	}

	public double getThigh() {
		return thigh;
	}

	public double getKnee() {
		return knee;
	}

	public double getAnkle() {
		return ankle;
	}

	public double getCalf() {
		return calf;
	}

	public double getExtra() {
		return extra;
	}
}
