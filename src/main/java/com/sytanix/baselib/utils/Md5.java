/*
 * Hashes a string's UTF-8 bytes or a file's contents with MD5 and writes the 16-byte digest as
 * hex; each call gets a fresh MessageDigest from newDigest, and both paths share toHex.
 */
package com.sytanix.baselib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex characters (request signatures, password hashes, file checks).
 */
public final class Md5 {
    private Md5() {
    }

    public static String digest32(String text) {
        MessageDigest md = newDigest();
        return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The file's digest; an empty string where the file can't be read. */
    public static String digest32(File file) {
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks and feeds the digest only the n bytes each read returned,
            // stopping when read gives -1 or 0.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            // Java SE requires every platform to offer MD5, so the checked exception is rethrown
            // unchecked instead of being passed to callers.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two hex digits, high nibble first; the 0xf masks drop sign
            // extension, so byte -1 (0xff) gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
