/*
 * Describes one unit of measure: localized names, a symbol, a conversion ratio held as BigDecimal,
 * SI and default flags, and an alias. Instances are filled through setters by a loader.
 * ratioAgainst divides this unit's ratio by another value to give a relative factor. The scaled
 * value and the public inputText field hold per-conversion state that callers set and read.
 */
package com.galsato.unitconverter.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class Unit {
    public static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    public String inputText;
    private String chineseName;
    private String englishName;
    private String symbol;
    private BigDecimal ratio;
    private BigDecimal scaledValue;
    private boolean isSI;
    private boolean defaultFlag;
    private String alias;

    // 获取本地化名称，如果当前locale是简体中文(zh_CN)则返回中文名称，否则返回英文名称
    public String getLocalizedName() {
        String locale = Locale.getDefault().toString();
        if (locale.equals(Locale.CHINA.toString())) {
            return chineseName;
        } else {
            return englishName;
        }
    }

    // 设置中文名称
    public void setChineseName(String name) {
        this.chineseName = name;
    }

    // 设置比例因子
    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }

    // 设置是否为SI单位
    public void setSI(boolean isSI) {
        this.isSI = isSI;
    }

    // 获取英文名称
    public String getEnglishName() {
        return this.englishName;
    }

    // 设置英文名称
    public void setEnglishName(String name) {
        this.englishName = name;
    }

    // 设置放大值
    public void setScaledValue(BigDecimal value) {
        this.scaledValue = value;
    }

    // 设置是否为默认单位
    public void setDefaultFlag(boolean flag) {
        this.defaultFlag = flag;
    }

    // 获取符号
    public String getSymbol() {
        return symbol;
    }

    // 用比例因子除以给定值（保留15位小数），给定值为0时返回null
    public BigDecimal ratioAgainst(BigDecimal base) {
        // The zero test runs on the double form, so ratio 1 against base 3 gives
        // 0.333333333333333, and a base too small to be represented as a double also returns null.
        // setRatio must run before this, or ratio is null.
        if (base.doubleValue() == 0) {
            return null;
        }
        return ratio.divide(base, 15, RoundingMode.HALF_UP);
    }

    // 设置符号
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    // 获取比例因子
    public BigDecimal getRatio() {
        return ratio;
    }

    // 设置别名
    public void setAlias(String alias) {
        this.alias = alias;
    }

    // 获取放大值
    public BigDecimal getScaledValue() {
        return scaledValue;
    }

    // 获取放大值的字符串表示
    public String getScaledValueText() {
        // A null value means none has been set, and it reads "N/A". Otherwise 1.500 reads "1.5"
        // and 1E+3 reads "1000".
        if (null == scaledValue) {
            return "N/A";
        }
        return scaledValue.stripTrailingZeros().toPlainString();
    }

    // 判断是否为SI单位
    public boolean isSI() {
        return isSI;
    }

    // 判断是否为默认单位
    public boolean isDefault() {
        return defaultFlag;
    }

    // 返回单位信息的字符串表示
    @Override
    public String toString() {
        // String concatenation writes any unset field as the text "null".
        return chineseName + " | " + englishName + " | " + symbol + " | " + ratio + " | " + scaledValue + " | " + isSI;
    }
}
