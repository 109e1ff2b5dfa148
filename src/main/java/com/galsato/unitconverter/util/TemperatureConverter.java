/*
 * Converts temperatures with BigDecimal arithmetic, using Celsius as the hub. Kelvin, Fahrenheit,
 * Rankine and Réaumur each have a to-Celsius and a from-Celsius method, so converting Fahrenheit
 * to Kelvin means fahrenheitToCelsius followed by celsiusToKelvin.
 */
package com.galsato.unitconverter.util;

import java.math.BigDecimal;

public class TemperatureConverter {
    
    public static BigDecimal celsiusToKelvin(BigDecimal celsius) {
        return celsius.add(BigDecimal.valueOf(273.15));
    }
    
    public static BigDecimal safeDivide(BigDecimal dividend, BigDecimal divisor) {
        // Returns null for a zero divisor instead of throwing. Otherwise the quotient is rounded
        // half-up to 15 decimal places, so 1 / 3 gives 0.333333333333333.
        if (divisor.doubleValue() == 0) return null;
        return dividend.divide(divisor, 15, BigDecimal.ROUND_HALF_UP);
    }
    
    public static BigDecimal kelvinToCelsius(BigDecimal k) {
        return k.subtract(BigDecimal.valueOf(273.15));
    }

    public static BigDecimal fahrenheitToCelsius(BigDecimal f) {
        return safeDivide(f.subtract(BigDecimal.valueOf(32)), BigDecimal.valueOf(1.8));
    }

    public static BigDecimal rankineToCelsius(BigDecimal r) {
        // Subtracts 32 and then 459.67 before dividing by 1.8, so 491.67 °R gives 0 °C.
        return safeDivide(r.subtract(BigDecimal.valueOf(32))
                .subtract(BigDecimal.valueOf(459.67)), BigDecimal.valueOf(1.8));
    }

    public static BigDecimal reaumurToCelsius(BigDecimal re) {
        // One Réaumur degree equals 1.25 Celsius degrees with a shared zero, so 80 °Ré gives 100
        // °C.
        return re.multiply(BigDecimal.valueOf(1.25));
    }

    
    public static BigDecimal celsiusToFahrenheit(BigDecimal c) {
        // 100 °C gives 100 × 1.8 + 32 = 212 °F.
        return c
                .multiply(BigDecimal.valueOf(1.8)).add(BigDecimal.valueOf(32));
    }

    public static BigDecimal celsiusToRankine(BigDecimal c) {
        return c
                .multiply(BigDecimal.valueOf(1.8))
                .add(BigDecimal.valueOf(32))
                .add(BigDecimal.valueOf(459.67));
    }

    
    public static BigDecimal celsiusToReaumur(BigDecimal c) {
        return c
                .divide(BigDecimal.valueOf(1.25), 15, BigDecimal.ROUND_HALF_UP);
    }
}
