package com.calverex.smart.utils;

/** Number parsing that falls back to a default instead of throwing. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The long that text holds, or defaultValue when text is null or no whole number. */
    public static long toLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
