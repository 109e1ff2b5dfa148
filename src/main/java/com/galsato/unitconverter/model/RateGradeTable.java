package com.galsato.unitconverter.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RateGradeTable {
    private HashMap<String, Double> gradeRates;
    private HashMap<String, Double>[] gradeRateMaps;
    private String[] grades;
    private HashMap<String, String> ageByValue;
    private String[] values;
    private String[] ages;

    public RateGradeTable() {
        // Grade order here matches the indexes of gradeRateMaps, 0 for AA through 6 for F.
        grades = new String[]{"AA", "A", "B", "C", "D", "E", "F"};
        initialize();
    }

    private void initialize() {
        gradeRates = new HashMap<>();
        // Rates step by 2.5 per grade, from 7.5 up to 22.5.
        gradeRates.put("AA", 7.50);
        gradeRates.put("A", 10.00);
        gradeRates.put("B", 12.50);
        gradeRates.put("C", 15.00);
        gradeRates.put("D", 17.50);
        gradeRates.put("E", 20.00);
        gradeRates.put("F", 22.50);

        // Sized from gradeRates, which gives 7, so the switch below covers every index. Each map
        // holds a single grade and its rate.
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

        ageByValue = new HashMap<>();
        List<String> vl = new ArrayList<>();
        List<String> gl = new ArrayList<>();
        // Only even ages from 28 to 60 are used, giving 17 entries.
        for (int i = 28; i <= 60; i++) {
            if (i % 2 == 0) {
                // Each age step of 2 adds 5 to the value. Age 28 maps to 60, 30 to 65, and 60 to
                // 140.
                int value = 60 + ((i - 28) / 2) * 5;
                ageByValue.put(value + "", i + "");
                vl.add(value + "");
                gl.add(i + "");
            }
        }
        // values and ages are parallel arrays: the same index gives a value and its age.
        values = vl.toArray(new String[vl.size()]);
        ages = gl.toArray(new String[gl.size()]);
    }

    public HashMap<String, Double> getGradeRates() {
        return gradeRates;
    }

    public String[] getGrades() {
        return grades;
    }

    public String[] getValues() {
        return values;
    }

    public String[] getAges() {
        return ages;
    }
}
