package com.calverex.smart.health.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Byte helpers for the health data center.
 */
public final class BigDataUtils {

    private BigDataUtils() {
    }

    /** The UTF-8 bytes of the characters, e.g. a database key. */
    public static byte[] getBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
