// Stand-in for the Matter TLV library's element tag (no registry serves that library).
package matter.tlv;

/** A TLV element's tag: its tag-control bits and, for a context-specific tag, its number. */
public abstract class Tag {
    abstract int control();

    abstract int number();
}
