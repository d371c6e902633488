// Stand-in for the maker's BLE SDK string helper.
package com.calverex.sdk.blelib.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
