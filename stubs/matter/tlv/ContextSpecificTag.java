// Stand-in for the Matter TLV library's context-specific tag (no registry serves that library).
package matter.tlv;

/** A context-specific tag: one byte, numbered 0 to 255 within its structure. */
public final class ContextSpecificTag extends Tag {
    public final int tagNumber;

    public ContextSpecificTag(int tagNumber) {
        if (tagNumber < 0 || tagNumber > 255) {
            throw new IllegalArgumentException("Context-specific tag out of range: " + tagNumber);
        }
        this.tagNumber = tagNumber;
    }

    @Override
    int control() {
        return 1;
    }

    @Override
    int number() {
        return tagNumber;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContextSpecificTag && ((ContextSpecificTag) other).tagNumber == tagNumber;
    }

    @Override
    public int hashCode() {
        return tagNumber;
    }

    @Override
    public String toString() {
        return "ContextSpecificTag(" + tagNumber + ")";
    }
}
