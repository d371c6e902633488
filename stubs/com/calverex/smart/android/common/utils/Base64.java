// Stand-in for the maker's common utilities: Base64 decoding, handed on to Android's decoder.
package com.calverex.smart.android.common.utils;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
