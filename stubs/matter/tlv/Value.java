// Stand-in for the Matter TLV library's element value (no registry serves that library).
package matter.tlv;

/** A decoded TLV value: its element type (the low five control bits) and its content. */
public class Value {
    public final int type;
    public final Object content;

    Value(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    static Value of(int type, Object content) {
        return type == 0x16 ? new ArrayValue() : new Value(type, content);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + type + (content == null ? "" : ", " + content) + ")";
    }
}
