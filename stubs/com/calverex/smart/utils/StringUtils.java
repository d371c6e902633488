// Stand-in for the maker's common string helpers.
package com.calverex.smart.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An IPv4 address with its middle two parts hidden (192.*.*.7); anything else as given. */
    public static String ipDesensitization(String ip) {
        String[] parts = ip == null ? new String[0] : ip.split("\\.");
        return parts.length == 4 ? parts[0] + ".*.*." + parts[3] : ip;
    }
}
