package com.calverex.sensor.dataCenter.util;

/** Cloud values, sent as text, read as numbers. */
public final class StringUtil {
    private StringUtil() {
    }

    /** The value as a float, or 0 when the text is empty or no number. */
    public static float String2Float(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
