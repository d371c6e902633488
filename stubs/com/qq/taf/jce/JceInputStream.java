// Stand-in for the voice assistant SDK's JCE reader: reads a field head (type in the low four
// bits, tag in the high four, a tag of 15 continued in the next byte).
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public class JceInputStream {
    private final ByteBuffer buffer;

    public JceInputStream(byte[] bytes) {
        this.buffer = ByteBuffer.wrap(bytes);
    }

    public int readHead(HeadData head) {
        byte b = buffer.get();
        head.type = (byte) (b & 0x0F);
        head.tag = (b & 0xF0) >> 4;
        if (head.tag == 15) {
            head.tag = buffer.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    public static class HeadData {
        public byte type;
        public int tag;
    }
}
