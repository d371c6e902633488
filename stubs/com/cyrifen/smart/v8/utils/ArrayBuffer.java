// Stand-in for the JS engine binding's array buffer: the bytes held in Java.
package com.cyrifen.smart.v8.utils;

import java.nio.ByteBuffer;

public class ArrayBuffer {
    private final ByteBuffer buffer;

    public ArrayBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
