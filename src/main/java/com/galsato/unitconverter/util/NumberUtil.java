package com.galsato.unitconverter.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 数字格式化
 */
public class NumberUtil {
    /**
     * 格式化数字
     *
     * @param num 数字
     * @return 最多保留小数5位
     */
    public static String formatNumber(Number num) {
        return formatNumber(num, 5);
    }

    /**
     * 格式化数字
     *
     * @param num      数字
     * @param maxScale 最多小数位
     * @return 返回格式化的数字
     */
    public static String formatNumber(Number num, int maxScale) {
        // Uses the default locale, so the decimal separator follows it, e.g. "1,5" instead of
        // "1.5" in a German locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setGroupingUsed(false); //不需要显示千分位，所以设置为false
        formatter.setMinimumFractionDigits(0);//最小小数位
        // Example: 2.0 formats as "2", and 1/3.0 with the default scale of 5 gives "0.33333".
        formatter.setMaximumFractionDigits(maxScale);//最多小数位
        return formatter.format(num);
    }

    /**
     * Rounds a Number value half up to a specified number of digits
     *
     * @param num   a number to be rounded, of a scalar numeric type
     * @param scale a number of digits, zero or positive
     * @return Round of number, or Double.NaN if bad number
     */
    public static Number roundNumber(Number num, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // NaN and infinities return Double.NaN, because BigDecimal cannot represent them.
        Double value = num.doubleValue();

        return value.isNaN() || value.isInfinite()
                ? Double.NaN
                : new BigDecimal(new BigDecimal(num.toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
    }
}
