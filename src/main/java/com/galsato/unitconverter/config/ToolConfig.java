/*
 * Holds two fixed name lists as public static arrays: three channel names and twenty-eight tool
 * keys in a set order. final fixes only each array reference; its elements can still be
 * reassigned.
 */
package com.galsato.unitconverter.config;

public class ToolConfig {

    public static final String[] channels = new String[]{"baidu", "huawei","noads"};

    public static final String[] toolNames = new String[]{
            "calculator",
            "exchange",
            "ruler",
            "protractor",
            "decibel",
            "mortgage",
            "housetax",
            "tax",
            "scientific",
            "numerical",
            "numerical_capital",
            "length",
            "area",
            "volume",
            "weight",
            "angle",
            "time",
            "speed",
            "temperature",
            "data",
            "density",
            "press",
            "power",
            "force",
            "heat",
            "light",
            "clothes",
            "bust"};

}
