// Stand-in for the Matter TLV library's writer (no registry serves that library). It encodes
// Matter TLV elements: a control byte, the tag, then the little-endian value.
package matter.tlv;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class TlvWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes a signed integer in the fewest bytes that hold it. */
    public TlvWriter j(Tag tag, long value) {
        int size = value == (byte) value ? 1 : value == (short) value ? 2 : value == (int) value ? 4 : 8;
        header(tag, Integer.numberOfTrailingZeros(size));
        little(value, size);
        return this;
    }

    /** Writes a UTF-8 string. */
    public TlvWriter h(Tag tag, String value) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        int lengthSize = data.length <= 0xFF ? 1 : data.length <= 0xFFFF ? 2 : 4;
        header(tag, 0x0C + Integer.numberOfTrailingZeros(lengthSize));
        little(data.length, lengthSize);
        out.write(data, 0, data.length);
        return this;
    }

    /** Writes a signed integer. */
    public TlvWriter k(Tag tag, int value) {
        return j(tag, value);
    }

    private void header(Tag tag, int type) {
        out.write((tag.control() << 5) | type);
        if (tag.control() == 1) {
            out.write(tag.number());
        }
    }

    private void little(long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }
}
