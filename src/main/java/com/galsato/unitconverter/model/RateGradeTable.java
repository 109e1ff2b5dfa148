/*
 * Builds fixed lookup tables once, at construction. There is a grade-to-rate map for seven grades
 * from AA (7.50) to F (22.50), and an array of one-entry maps in the same grade order. Even US
 * sizes from 28 to 60 are paired with values from 60 to 140, stored both as a map and as two
 * parallel string arrays. The getters return the internal map and arrays directly, so changes a
 * caller makes to them change the table.
 */
package com.galsato.unitconverter.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RateGradeTable {
    private HashMap<String, Double> gradeRates;
    /**
     * Each element holds only the grade at that position in grades, so index 2 holds just B with
     * 12.50.
     */
    private HashMap<String, Double>[] gradeRateMaps;
    private String[] grades;
    private HashMap<String, String> usSizeByIntlSize;
    private String[] intlSizes;
    private String[] usSizes;

    public RateGradeTable() {
        grades = new String[]{"AA", "A", "B", "C", "D", "E", "F"};
        initialize();
    }

    private void initialize() {
        gradeRates = new HashMap<>();
        gradeRates.put("AA", 7.50);
        gradeRates.put("A", 10.00);
        gradeRates.put("B", 12.50);
        gradeRates.put("C", 15.00);
        gradeRates.put("D", 17.50);
        gradeRates.put("E", 20.00);
        gradeRates.put("F", 22.50);

        // The length follows gradeRates.size(), which is 7. Indices 0 to 6 each match a switch
        // case. A grade added to gradeRates without a new case would get an empty map.
        gradeRateMaps = new HashMap[gradeRates.size()];
        for (int i = 0; i < gradeRateMaps.length; i++) {
            HashMap<String, Double> map = new HashMap<>();
            switch (i) {
                case 0:
                    map.put("AA", 7.50);
                    break;
                case 1:
                    map.put("A", 10.00);
                    break;
                case 2:
                    map.put("B", 12.50);
                    break;
                case 3:
                    map.put("C", 15.00);
                    break;
                case 4:
                    map.put("D", 17.50);
                    break;
                case 5:
                    map.put("E", 20.00);
                    break;
                case 6:
                    map.put("F", 22.50);
                    break;
            }
            gradeRateMaps[i] = map;
        }

        usSizeByIntlSize = new HashMap<>();
        List<String> intlSizeList = new ArrayList<>();
        List<String> usSizeList = new ArrayList<>();
        // Only even US sizes from 28 to 60 are used, giving 17 entries.
        for (int i = 28; i <= 60; i++) {
            if (i % 2 == 0) {
                // Each US size step of 2 adds 5 to the value. US 28 maps to 60, 30 to 65, and 60 to
                // 140.
                int value = 60 + ((i - 28) / 2) * 5;
                // Keyed by the value, with the US size as the value, both as strings: "65" maps to
                // "30".
                usSizeByIntlSize.put(value + "", i + "");
                intlSizeList.add(value + "");
                usSizeList.add(i + "");
            }
        }
        // intlSizes and usSizes are parallel arrays: the same index gives a value and its US size.
        intlSizes = intlSizeList.toArray(new String[intlSizeList.size()]);
        usSizes = usSizeList.toArray(new String[usSizeList.size()]);
    }

    public HashMap<String, Double> getGradeRates() {
        return gradeRates;
    }

    public String[] getGrades() {
        return grades;
    }

    public String[] getIntlSizes() {
        return intlSizes;
    }

    public String[] getUsSizes() {
        return usSizes;
    }
}
