// Stand-in for the maker's SDK hash helper: the SHA-256 digest of a string, as lower-case hex.
package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHA256Util {
    private SHA256Util() {
    }

    public static String sha256(String text) {
        try {
            byte[] digest = digest(text);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SHA-256 digest of a string, as Base64. */
    public static String getBase64Hash(String text) {
        try {
            return java.util.Base64.getEncoder().encodeToString(digest(text));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String text) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
