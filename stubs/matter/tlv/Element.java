// Stand-in for the Matter TLV library's element (no registry serves that library).
package matter.tlv;

/** One TLV element as read: its tag, its value, and the offset just past it. */
public final class Element {
    public final Tag tag;
    public final Value value;
    final int end;

    Element(Tag tag, Value value, int end) {
        this.tag = tag;
        this.value = value;
        this.end = end;
    }
}
