/*
 * Float helpers for sensor readings. Humidity adds a calibration offset and is clamped to 0–100.
 * Temperature adds its offset and can be converted from Celsius to Fahrenheit. getFormatValue
 * rounds by going through text, and several formatting helpers hand their input back unchanged.
 */
package com.calverex.sensor.charts.util;

import app.device.TextAndConfigUtils;

import java.util.Locale;

public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * 判断两个float类型是否相等(误差在0.00001之内)
     */
    public static boolean checkFloatIsEq(float value1,float value2){
        // The tolerance is absolute, so 1.000001f and 1.000009f compare equal whatever their size.
        return Math.abs(value1 - value2) < 0.00001;
    }

    public static float formatValueTwoDecimals(float value){
        return valueToFloat(value);
    }

    public static float getFormatValue(float value,int decimalNumber){
        // Formats with Locale.US using a pattern built from decimalNumber, "%." and "f", so the
        // decimal separator stays a dot that Float.parseFloat can read back.
        return Float.parseFloat(String.format(Locale.US, TextAndConfigUtils.newBuilderWithIntAndStrings(decimalNumber, "%.", "f").toString(), value));
    }

    /**
     * 返回湿度
     *
     * @param sensorValue 传感器数据
     * @param offset      湿度矫正值
     * @return 0~100的浮点数值
     */
    public static float getHumFormatValue(float sensorValue, int offset) {
        // The offset is added before clamping: a reading of 98.5 with offset 3 gives 101.5, which
        // humValueCali clamps to 100.
        float value = sensorValue + offset;
        return humValueCali(formatValueTwoDecimals(valueToFloat(value)));
    }


    /**
     * 返回温度
     *
     * @param isFahrenheit 是否转换为华氏度
     * @param sensorValue 传感器数据
     * @param offset      温度矫正值
     * @return 温度值
     */
    public static float getTemFormatValue(boolean isFahrenheit,float sensorValue, int offset) {
        // The offset is applied in Celsius before any conversion: 25 with offset -1 gives 24, or
        // 75.2 when isFahrenheit is set.
        float value = sensorValue + offset;
        value = valueToFloat(value);
        if (isFahrenheit) {
            return cen2Fah(value);
        }
        return value;
    }

    private static float humValueCali(float value) {
        return Math.min(100f, Math.max(0f, value));
    }

    public static float valueCali(float value, int min, int max) {
        // Max is applied last, so when min exceeds max the result is max.
        return Math.min(Math.max(value, min), max);
    }

    public static float cen2Fah(float value) {
        return 32F + value * 1.8f;
    }

    public static float valueToFloat(float value){
        return value;
    }

    public static float formatHumSensorValue(float value,boolean formatEnable) {
        return value;
    }

    public static float formatTemSensorValue(boolean isCelsius,float value,boolean formatEnable) {
        return value;
    }
}
