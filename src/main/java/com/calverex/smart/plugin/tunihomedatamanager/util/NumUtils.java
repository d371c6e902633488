package com.calverex.smart.plugin.tunihomedatamanager.util;

/** Number parsing that never throws. */
public final class NumUtils {
    private NumUtils() {
    }

    /** The number a string holds; 0 for an empty or malformed one. */
    public static Double safeDoubleParse(String value) {
        try {
            return value == null ? 0d : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
