package com.galsato.unitconverter.model;

import java.util.HashMap;

public class SizeChart {
	public static final String[] SIZE_LABELS = {"XXXS", "XXS", "XS", "S", "M", "L", "XL", "XXL", "XXXL"};

	private HashMap<String, Integer> upperHeights;
	private HashMap<String, Integer> lowerHeights;

	public SizeChart() {
		initMaps();
	}

	/**
	 * Index i maps to an upper height of 150 + 5i: XXXS is 150, M is 170 and XXXL is 190. Lower
	 * heights are 5 less.
	 */
	private void initMaps() {
		upperHeights = new HashMap<String, Integer>();
		lowerHeights = new HashMap<String, Integer>();
		for (int i = 0; i < SIZE_LABELS.length; ++i) {
			int height = 150 + i * 5;
			String label = SIZE_LABELS[i];
			upperHeights.put(label, height);
			lowerHeights.put(label, height - 5);
		}
	}

	/**
	 * Mode 0 gives upper heights and any other mode gives lower heights. The returned map is the
	 * live field.
	 */
	public HashMap<String, Integer> getRangeMap(int mode) {
		if (mode == 0) return upperHeights;
		return lowerHeights;
	}
}
