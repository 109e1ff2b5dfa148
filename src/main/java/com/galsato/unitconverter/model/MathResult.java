/*
 * Computes a fixed table of results for one input number and turns each into display text,
 * treating the input as degrees for the angle functions. fromValue fills every scalar field
 * eagerly and seeds three two-slot arrays with NaN. setPowerOfValue, setPowerOfBase and
 * setLogOfValue fill those arrays on demand against the stored value, and they can be chained
 * because they return the same object. The getters write a field through BigDecimal.valueOf,
 * stripTrailingZeros and toPlainString, so 100.0 reads "100", and they map values that cannot be
 * shown to "--" or an empty string.
 */
package com.galsato.unitconverter.model;

import java.math.BigDecimal;

public class MathResult {
    /**
     * Written once by fromValue: asinValue, acosValue and atanValue hold degrees, and radians
     * holds the input converted from degrees.
     */
    public double value, square, cube, twoPower, tenPower, expValue, sqrtValue, cbrtValue, sinValue, cosValue, tanValue, asinValue, acosValue, atanValue, lnValue, log2Value, log10Value, radians, reciprocal, factorial;
    /**
     * Each array holds a result at index 0 and the operand it was computed with at index 1. Both
     * slots stay NaN until the matching setter gets a usable operand.
     */
    public double[] powerResults, powerInverseResults, logResults;

    /**
     * Objects made with the bare constructor keep null arrays, so the three setters need an object
     * built here.
     */
    public static MathResult fromValue(double value) {
        MathResult result = new MathResult();
        result.value = value;
        result.square = Math.pow(value, 2);
        result.cube = Math.pow(value, 3);
        // Seeding with NaN makes the result getters show "--" and the operand getters show an
        // empty string before any setter runs.
        result.powerResults = new double[]{Double.NaN, Double.NaN};
        result.powerInverseResults = new double[]{Double.NaN, Double.NaN};
        result.logResults = new double[]{Double.NaN, Double.NaN};

        result.twoPower = Math.pow(2, value);
        result.tenPower = Math.pow(10, value);
        result.expValue = Math.exp(value);
        result.sqrtValue = Math.sqrt(value);
        result.cbrtValue = Math.cbrt(value);

        // Converts degrees to radians, for example 180 becomes Math.PI, so sin and cos below work
        // on angles given in degrees.
        result.radians = value / 180 * Math.PI;
        result.sinValue = Math.sin(result.radians);
        result.cosValue = Math.cos(result.radians);
        // atan accepts every input, and its result is converted back to degrees, so 1 gives about
        // 45.
        result.atanValue = Math.atan(value) * 180 / Math.PI;
        // Angles whose remainder by 180 is plus or minus 90, such as 90, 270 or -90, get NaN. The
        // inexact radian value would otherwise make Math.tan return a huge finite number.
        if (Math.abs(value % 180) != 90) {
            result.tanValue = Math.tan(result.radians);
        } else {
            result.tanValue = Double.NaN;
        }
        // asin and acos only take inputs in [-1, 1]. For example, 1 gives asinValue 90 and
        // acosValue 0, while 2 stores NaN and its getters show "--".
        if (-1 <= value && value <= 1) {
            result.asinValue = Math.asin(value) * 180 / Math.PI;
            result.acosValue = Math.acos(value) * 180 / Math.PI;
        } else {
            result.asinValue = Double.NaN;
            result.acosValue = Double.NaN;
        }

        // Math.log yields NaN for a negative input and negative infinity for 0, and the log text
        // getters turn both into an empty string.
        result.lnValue = Math.log(value);
        result.log10Value = Math.log10(value);
        result.log2Value = Math.log(value) / Math.log(2);

        // Zero stores NaN instead of the Infinity that 1 / 0.0 gives. getReciprocalText tests only
        // for NaN, so this is what makes it show "--".
        if (value != 0) {
            result.reciprocal = 1 / value;
        } else {
            result.reciprocal = Double.NaN;
        }
        result.factorial = result.factorial(value);
        return result;
    }


    /**
     * Stores the value raised to exponent, with the exponent in slot 1, so value 2 and exponent 3
     * give {8, 3}. A true isNaN flag or a NaN exponent sets both slots to NaN instead.
     */
    public MathResult setPowerOfValue(double exponent, boolean isNaN) {
        if (isNaN || Double.valueOf(exponent).isNaN()) {
            this.powerResults[0] = Double.NaN;
            this.powerResults[1] = Double.NaN;
        } else {
            this.powerResults[0] = Math.pow(this.value, exponent);
            this.powerResults[1] = exponent;
        }
        return this;
    }

    /**
     * Works like setPowerOfValue with the roles swapped: slot 0 holds base raised to the stored
     * value, so base 10 with value 3 gives {1000, 10}.
     */
    public MathResult setPowerOfBase(double base, boolean isNaN) {
        if (isNaN || Double.valueOf(base).isNaN()) {
            this.powerInverseResults[0] = Double.NaN;
            this.powerInverseResults[1] = Double.NaN;
        } else {
            this.powerInverseResults[0] = Math.pow(base, this.value);
            this.powerInverseResults[1] = base;
        }
        return this;
    }


    /**
     * Uses change of base for the log of the stored value, so value 8 with base 2 gives about 3,
     * and keeps the base in slot 1.
     */
    public MathResult setLogOfValue(double base, boolean isNaN) {
        if (isNaN || Double.valueOf(base).isNaN()) {
            this.logResults[0] = Double.NaN;
            this.logResults[1] = Double.NaN;
        } else {
            // The base is recorded even when the result becomes NaN, so base 1 still shows its
            // base while getLogResultText shows "--".
            this.logResults[1] = base;
            // At base 1 the divisor Math.log(1) is 0, so the result is set to NaN.
            if (base != 1) {
                this.logResults[0] = Math.log(this.value) / Math.log(base);
            } else {
                this.logResults[0] = Double.NaN;
            }
        }
        return this;
    }

    /**
     * The getters below share one scheme: NaN and infinite values give a placeholder, and the
     * catch returns the same placeholder. Everything else goes through BigDecimal.valueOf, which
     * uses Double.toString, so 0.1 reads "0.1" rather than its binary expansion.
     */
    public String getSquareText() {
        if (Double.valueOf(square).isNaN() || Double.valueOf(square).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.square).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getCubeText() {
        if (Double.valueOf(cube).isNaN() || Double.valueOf(cube).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.cube).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getPowerOfValueText() {
        if (Double.valueOf(powerResults[0]).isNaN() || Double.valueOf(powerResults[0]).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.powerResults[0]).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    /**
     * Operand text is empty rather than "--" when the slot is NaN, so an unset exponent leaves its
     * text blank.
     */
    public String getPowerExponentText() {
        if (Double.valueOf(powerResults[1]).isNaN()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.powerResults[1]).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public String getTwoPowText() {
        if (Double.valueOf(twoPower).isNaN() || Double.valueOf(twoPower).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.twoPower).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getTenPowText() {
        if (Double.valueOf(tenPower).isNaN() || Double.valueOf(tenPower).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.tenPower).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getExpText() {
        if (Double.valueOf(expValue).isNaN() || Double.valueOf(expValue).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.expValue).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getPowerBaseText() {
        if (Double.valueOf(powerInverseResults[0]).isNaN() || Double.valueOf(powerInverseResults[0]).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.powerInverseResults[0]).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getPowerBaseInputText() {
        if (Double.valueOf(powerInverseResults[1]).isNaN()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.powerInverseResults[1]).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * There is no NaN check here. BigDecimal.valueOf throws NumberFormatException for NaN or
     * infinity, so the square root of a negative value ends in the catch and returns an empty
     * string. The cbrt, sin, cos and radians text getters take the same path.
     */
    public String getSqrtText() {
        try {
            return BigDecimal.valueOf(this.sqrtValue).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getCbrtText() {
        try {
            return BigDecimal.valueOf(this.cbrtValue).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSinText() {
        try {
            return BigDecimal.valueOf(this.sinValue).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getCosText() {
        try {
            return BigDecimal.valueOf(this.cosValue).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getTanText() {
        if (Double.valueOf(tanValue).isNaN() || Double.valueOf(tanValue).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.tanValue).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getAsinText() {
        if (Double.valueOf(asinValue).isNaN() || Double.valueOf(asinValue).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.asinValue).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getAcosText() {
        if (Double.valueOf(acosValue).isNaN() || Double.valueOf(acosValue).isInfinite()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.acosValue).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getAtanText() {
        if (Double.valueOf(atanValue).isNaN() || Double.valueOf(atanValue).isInfinite()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.atanValue).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * ln of 0 is negative infinity and ln of a negative value is NaN, so both read as an empty
     * string. The log2 and log10 text follows the same rule.
     */
    public String getLnText() {
        if (Double.valueOf(lnValue).isNaN() || Double.valueOf(lnValue).isInfinite()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.lnValue).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public String getLog2Text() {
        if (Double.valueOf(log2Value).isNaN() || Double.valueOf(log2Value).isInfinite()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.log2Value).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public String getLog10Text() {
        if (Double.valueOf(log10Value).isNaN() || Double.valueOf(log10Value).isInfinite()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.log10Value).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Only NaN is tested. An infinite result, such as the log of 0 in base 2, makes
     * BigDecimal.valueOf throw and still lands on "--" through the catch.
     */
    public String getLogResultText() {
        if (Double.valueOf(logResults[0]).isNaN()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.logResults[0]).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    public String getLogBaseText() {
        if (Double.valueOf(logResults[1]).isNaN()) {
            return "";
        } else {
            try {
                return BigDecimal.valueOf(this.logResults[1]).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public String getRadiansText() {
        try {
            return BigDecimal.valueOf(this.radians).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only NaN is tested, which covers a zero input. An infinite reciprocal would reach the catch
     * and also give "--".
     */
    public String getReciprocalText() {
        if (Double.valueOf(reciprocal).isNaN()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.reciprocal).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }

    // 负数按绝对值求阶乘后取负；0 返回 1，绝对值超过 105 返回 NaN
    public double factorial(double n) {
        double abs = n;
        if (n < 0) {
            abs = -n;
        } else if (n == 0) {
            return 1;
        }
        // Magnitudes below 1, such as 0.5 or -0.5, return positive 1 before any sign is applied.
        if (abs < 1) {
            return 1;
        }else if(abs>105){
            return Double.NaN;
        }

        double result = 1;
        // The loop runs while i is at most abs, so a fractional input uses only its whole part.
        // For example, 3.7 gives 1*2*3 = 6, and -4 gives 24, which is then negated to -24.
        for (int i = 1; i <= abs; i++) {
            result *= i;
        }
        return n < 0 ? -result : result;
    }

    /**
     * The 105 cap in factorial keeps every stored value finite, so NaN is the only case that gets
     * the placeholder.
     */
    public String getFactorialText() {
        if (Double.valueOf(factorial).isNaN()) {
            return "--";
        } else {
            try {
                return BigDecimal.valueOf(this.factorial).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                return "--";
            }
        }
    }
}
