// Stand-in for the Matter TLV library's reader (no registry serves that library). It decodes
// Matter TLV: a control byte (tag control in the high three bits, element type in the low five),
// the tag, then the little-endian value.
package matter.tlv;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TlvReader {
    private final byte[] bytes;
    /** Offset of the next element. */
    public int b;

    public TlvReader(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Whether the next element carries this tag. */
    public boolean h(Tag tag) {
        return b < bytes.length && tagEquals(w().tag, tag);
    }

    /** Reads a byte string under this tag. */
    public byte[] j(Tag tag) {
        return (byte[]) read(tag, 0x10, 0x13).content;
    }

    /** Reads a UTF-8 string under this tag. */
    public String q(Tag tag) {
        return (String) read(tag, 0x0C, 0x0F).content;
    }

    /** Reads a signed or unsigned integer under this tag as a long. */
    public long s(Tag tag) {
        return (Long) read(tag, 0x00, 0x07).content;
    }

    /** Reads an unsigned integer of at most four bytes under this tag; its bits as an int. */
    public int r(Tag tag) {
        return (int) (long) (Long) read(tag, 0x04, 0x06).content;
    }

    /** Skips to just past the end of the container the reader is in. */
    public void f() {
        int depth = 0;
        while (true) {
            Element element = w();
            b = element.end;
            int type = element.value.type;
            if (type == 0x18) {
                if (depth == 0) {
                    return;
                }
                depth--;
            } else if (type >= 0x15 && type <= 0x17) {
                depth++;
            }
        }
    }

    /** Peeks at the next element without moving past it. */
    public Element w() {
        if (b >= bytes.length) {
            throw new IllegalArgumentException("No TLV element at index " + b);
        }
        int pos = b;
        int control = bytes[pos++] & 0xFF;
        int tagControl = control >>> 5;
        int type = control & 0x1F;
        Tag tag;
        if (tagControl == 0) {
            tag = AnonymousTag.INSTANCE;
        } else if (tagControl == 1) {
            tag = new ContextSpecificTag(bytes[pos++] & 0xFF);
        } else {
            throw new IllegalArgumentException("Unsupported tag control " + tagControl + " at index " + b);
        }
        Object content;
        if (type <= 0x07) {
            int size = 1 << (type & 0x03);
            long value = little(pos, size);
            if (type <= 0x03 && size < 8) {
                value = (value << (64 - 8 * size)) >> (64 - 8 * size);
            }
            content = value;
            pos += size;
        } else if (type == 0x08 || type == 0x09) {
            content = type == 0x09;
        } else if (type >= 0x0C && type <= 0x13) {
            int lengthSize = 1 << (type & 0x03);
            int length = (int) little(pos, lengthSize);
            pos += lengthSize;
            byte[] data = Arrays.copyOfRange(bytes, pos, pos + length);
            content = type <= 0x0F ? new String(data, StandardCharsets.UTF_8) : data;
            pos += length;
        } else if (type == 0x14 || (type >= 0x15 && type <= 0x18)) {
            content = null;
        } else {
            throw new IllegalArgumentException("Unsupported element type " + type + " at index " + b);
        }
        return new Element(tag, Value.of(type, content), pos);
    }

    /** Moves past the peeked element if it carries this tag, and returns its value. */
    public Value x(Element element, Tag tag) {
        if (!tagEquals(element.tag, tag)) {
            throw new IllegalArgumentException("Expected tag " + tag + " at index " + b + ", found " + element.tag);
        }
        b = element.end;
        return element.value;
    }

    private Value read(Tag tag, int firstType, int lastType) {
        Element element = w();
        int type = element.value.type;
        if (type < firstType || type > lastType) {
            throw new IllegalArgumentException("Unexpected value " + element.value + " at index " + b);
        }
        return x(element, tag);
    }

    private long little(int pos, int size) {
        if (pos + size > bytes.length) {
            throw new IllegalArgumentException("Truncated TLV element at index " + b);
        }
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[pos + i] & 0xFF);
        }
        return value;
    }

    private static boolean tagEquals(Tag a, Tag b) {
        return a.control() == b.control() && a.number() == b.number();
    }
}
