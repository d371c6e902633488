// Stand-in for the maker's Bluetooth SDK: its byte helpers. Called members only.
package com.calverex.sdk.bluetooth;

public final class ByteUtils2 {
    private ByteUtils2() {
    }

    /** "0a1B" gives {0x0a, 0x1b}; a string of odd length or with a non-hex digit throws. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
