/*
 * Static helpers that write a base-10 integer string in base 2, 8 or 16. They go through
 * BigInteger, so values of any length convert without overflow.
 */
package com.galsato.unitconverter.util;

import java.math.BigInteger;

/**
 * Writes a decimal integer, given as text, in another base. Text that is not an integer throws
 * NumberFormatException.
 */
public class NumberConverter {

    public static String decimalToBinary(String decimal) {
        return new BigInteger(decimal).toString(2);
    }

    public static String decimalToOctal(String decimal) {
        return new BigInteger(decimal).toString(8);
    }

    public static String decimalToHex(String decimal) {
        // BigInteger writes lowercase digits, so upper-casing is what turns 255 into "FF"; a
        // negative input keeps its sign, so -255 gives "-FF".
        return new BigInteger(decimal).toString(16).toUpperCase();
    }
}
