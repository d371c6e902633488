// Stand-in for the Matter TLV library's anonymous tag (no registry serves that library).
package matter.tlv;

/** The tag of an element without one, such as an array member. */
public final class AnonymousTag extends Tag {
    public static final AnonymousTag INSTANCE = new AnonymousTag();

    private AnonymousTag() {
    }

    @Override
    int control() {
        return 0;
    }

    @Override
    int number() {
        return -1;
    }

    @Override
    public String toString() {
        return "AnonymousTag";
    }
}
