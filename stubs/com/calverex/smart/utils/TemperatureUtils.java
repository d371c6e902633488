// Stand-in for the maker's common utils: the temperature unit, Celsius unless the region uses
// Fahrenheit.
package com.calverex.smart.utils;

import java.util.Locale;

public final class TemperatureUtils {
    public static final String TEMPER_CELSIUS = "celsius";
    public static final String TEMPER_FAHRENHEIT = "fahrenheit";
    public static final String TEMPER_CELSIUS_SIGN = "\u2103";
    public static final String TEMPER_FAHRENHEIT_SIGN = "\u2109";

    private TemperatureUtils() {
    }

    /** Fahrenheit in the regions that use it (the United States and a few others). */
    public static boolean isFahrenheit() {
        if (userUnitSign != null) {
            return TEMPER_FAHRENHEIT_SIGN.equals(userUnitSign);
        }
        String c = Locale.getDefault().getCountry();
        return "US".equals(c) || "LR".equals(c) || "MM".equals(c) || "BS".equals(c) || "KY".equals(c) || "PW".equals(c);
    }

    public static String getTempUnit() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT : TEMPER_CELSIUS;
    }

    public static String getTempUnitSign() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT_SIGN : TEMPER_CELSIUS_SIGN;
    }

    /** The unit sign the user chose (TEMPER_CELSIUS_SIGN or TEMPER_FAHRENHEIT_SIGN); null for the region's. */
    private static volatile String userUnitSign;

    /** Keeps the user's unit, given by its sign, in place of the region's. */
    public static void setTempUnit(String sign) {
        userUnitSign = sign;
    }
}
