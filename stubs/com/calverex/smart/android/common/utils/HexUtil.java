// Stand-in for the maker's common utils: bytes as hex text. Called members only.
package com.calverex.smart.android.common.utils;

public final class HexUtil {
    private HexUtil() {
    }

    /** Two lowercase hex digits a byte; null for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
