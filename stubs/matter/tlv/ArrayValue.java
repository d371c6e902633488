// Stand-in for the Matter TLV library's array-start value (no registry serves that library).
package matter.tlv;

/** The start of an array container (element type 0x16). */
public final class ArrayValue extends Value {
    ArrayValue() {
        super(0x16, null);
    }
}
