package com.galsato.unitconverter.model;

import java.util.HashMap;

public class SizeChart {
	public static final String[] SIZE_LABELS = {"XXXS", "XXS", "XS", "S", "M", "L", "XL", "XXL", "XXXL"};

	private HashMap<String, Integer> maleHeights;
	private HashMap<String, Integer> femaleHeights;

	public SizeChart() {
		initMaps();
	}

	/**
	 * Index i maps to a male height of 150 + 5i: XXXS is 150, M is 170 and XXXL is 190. Female
	 * heights are 5 less.
	 */
	private void initMaps() {
		maleHeights = new HashMap<String, Integer>();
		femaleHeights = new HashMap<String, Integer>();
		for (int i = 0; i < SIZE_LABELS.length; ++i) {
			int height = 150 + i * 5;
			String label = SIZE_LABELS[i];
			maleHeights.put(label, height);
			femaleHeights.put(label, height - 5);
		}
	}

	/**
	 * Gender 0 gives male heights and any other gender gives female heights. The returned map is
	 * the live field.
	 */
	public HashMap<String, Integer> getRangeMap(int gender) {
		if (gender == 0) return maleHeights;
		return femaleHeights;
	}
}
