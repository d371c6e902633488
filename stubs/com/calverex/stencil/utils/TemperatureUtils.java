// Stand-in for the app framework's temperature utils: the same unit the common utils keep
// (com.calverex.smart.utils.TemperatureUtils), under the framework's name.
package com.calverex.stencil.utils;

public final class TemperatureUtils {
    public static final String TEMPER_CELSIUS_SIGN = com.calverex.smart.utils.TemperatureUtils.TEMPER_CELSIUS_SIGN;
    public static final String TEMPER_FAHRENHEIT_SIGN = com.calverex.smart.utils.TemperatureUtils.TEMPER_FAHRENHEIT_SIGN;

    private TemperatureUtils() {
    }

    public static String getTempUnitSign() {
        return com.calverex.smart.utils.TemperatureUtils.getTempUnitSign();
    }

    public static void setTempUnit(String sign) {
        com.calverex.smart.utils.TemperatureUtils.setTempUnit(sign);
    }
}
