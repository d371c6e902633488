/*
 * Holds a byte array in a public final field, stored without copying.
 */
package qrom.component.wup.guid;

public class GuidBytes {
    public final byte[] bytes;

    public GuidBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
