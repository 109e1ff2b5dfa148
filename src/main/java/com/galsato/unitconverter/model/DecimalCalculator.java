/*
 * Two-operand decimal calculator: the caller sets left, right and an operation code (0 add, 1
 * subtract, 2 multiply, 3 divide), checks isReady, calls compute and reads the result, which
 * getResultText trims to at most 28 digits and 15 decimals. reset clears all state back to no
 * operation.
 */
package com.galsato.unitconverter.model;

import java.math.BigDecimal;
import java.math.MathContext;

public class DecimalCalculator {

    private BigDecimal left;
    private BigDecimal right;
    private BigDecimal result;
    private int operation = -1;

    public DecimalCalculator() {
        reset();
    }

    /**
     * Caps display precision: an integer part of 28 or more characters keeps only the integer
     * part, truncated; otherwise total digits are cut to 28 and decimals to 15, half up, so
     * 123.4567890123456789 becomes 123.456789012345679. A minus sign counts toward the integer
     * length, and result must be non-null.
     */
    private BigDecimal limitPrecision() {
        int scaleLen = result.scale();
        int intLen = result.toBigInteger().toString().length();
        int len = scaleLen + intLen;
        if (intLen >= 28) {
            return new BigDecimal(result.toBigInteger());
        } else if (len >= 28) {
            int providedScaleLen = 28 - intLen;
            providedScaleLen = providedScaleLen > 15 ? 15 : providedScaleLen;
            return result.setScale(providedScaleLen, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        }
        if (scaleLen >= 15) {
            return result.setScale(15, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        }
        return result;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setLeft(BigDecimal left) {
        this.left = left;
    }

    public BigDecimal getRight() {
        return right;
    }

    public void setRight(BigDecimal right) {
        this.right = right;
    }

    public String getRightText() {
        return right.stripTrailingZeros().toPlainString();
    }

    public void setResult(BigDecimal result) {
        this.result = result;
    }

    public BigDecimal getResult() {
        return result;
    }

    public String getResultText() {
        return limitPrecision().stripTrailingZeros().toPlainString();
    }

    public void reset() {
        operation = -1;
        left = null;
        right = null;
        result = null;
    }

    /**
     * Returns -1 with result null when no operation is set or the divisor is zero, 0 when the
     * integer part exceeds 28 characters (result is still stored), else 1. Multiplication keeps
     * 100 significant digits and division 100 decimals. left and right must be set and operation
     * must be -1 to 3.
     */
    public int compute() {
        if (operation == -1) {
            result = null;
            return -1;
        }

        BigDecimal res = null;
        switch (operation) {
            case 0:
                res = left.add(right);
                break;
            case 1:
                res = left.subtract(right);
                break;
            case 2:
                MathContext mc = new MathContext(100);
                res = left.multiply(right, mc);
                break;
            case 3:
                if (right.doubleValue() == 0) {
                    result = null;
                    return -1;
                }
                res = left.divide(right, 100, BigDecimal.ROUND_HALF_UP);
                break;
        }
        result = res.stripTrailingZeros();
        if (result.toBigInteger().toString().length() > 28) {
            return 0; // integer part longer than 28 digits
        }
        return 1; // OK
    }

    public boolean isReady() {
        if (operation == -1) {
            return false;
        }
        if (left == null) {
            return false;
        }
        if (right == null) {
            return false;
        }
        return operation != 3 || right.doubleValue() != 0;
    }

    public boolean isRightEmpty() {
        return right == null;
    }

    public boolean isResultEmpty() {
        return result == null;
    }
}
