/*
 * Adapts one BiConsumer type to several unrelated key/value callbacks, and the integer kind fixed
 * at construction picks the handler. Kinds 0 to 5 append map entries to a shared StringBuilder
 * through static ClusterState, EndpointState and NodeState helpers. Any other kind applies one tar
 * extended header record to the entry held by a TarInputStream, parsing and range-checking the
 * numeric fields. The target object and the key and value types must match the kind, because each
 * branch casts them without checking.
 */
package callbacks;

import app.device.TextAndConfigUtils;

import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;
import chip.devicecontroller.model.Status;

import java.util.ArrayList;
import java.util.function.BiConsumer;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

public final class KindedConsumer implements BiConsumer {
    public final Object target;
    /**
     * Selects the branch in accept; it never changes after construction, so one instance always
     * dispatches the same way.
     */
    public final int kind;

    public KindedConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        int kind = this.kind;
        Object target = this.target;
        // If the target, key or value type does not match the chosen kind, the cast throws
        // ClassCastException before any helper runs.
        switch (kind) {
            case 0:
                ClusterState.h((StringBuilder) target, (Long) key, (AttributeState) value);
                return;
            case 1:
                ClusterState.a((StringBuilder) target, (Long) key, (ArrayList) value);
                return;
            case 2:
                ClusterState.b((StringBuilder) target, (Long) key, (Status) value);
                return;
            case 3:
                ClusterState.g((StringBuilder) target, (Long) key, (ArrayList) value);
                return;
            case 4:
                EndpointState.a((StringBuilder) target, (Long) key, (ClusterState) value);
                return;
            case 5:
                NodeState.a((StringBuilder) target, (Integer) key, (EndpointState) value);
                return;
            // Every kind other than 0 to 5 lands here, negative ones included.
            default:
                // PAX header entry: apply the key/value to the current tar entry
                TarInputStream tarInputStream = (TarInputStream) target;
                String headerKey = (String) key;
                String headerValue = (String) value;
                int tarFlag = TarInputStream.k;
                // A null header key throws NullPointerException here, before the string switch.
                headerKey.getClass();
                switch (headerKey) {
                    case "SCHILY.devmajor":
                        TarEntry majorEntry = tarInputStream.h;
                        // Non-numeric text throws NumberFormatException from parseInt, and zero is
                        // accepted because only negative numbers are rejected.
                        int major = Integer.parseInt(headerValue);
                        if (major < 0) {
                            majorEntry.getClass();
                            throw new IllegalArgumentException(TextAndConfigUtils.concatIntAndString(major, "Major device number is out of range: "));
                        }
                        majorEntry.getClass();
                        return;
                    case "SCHILY.devminor":
                        TarEntry minorEntry = tarInputStream.h;
                        int minor = Integer.parseInt(headerValue);
                        if (minor < 0) {
                            minorEntry.getClass();
                            throw new IllegalArgumentException(TextAndConfigUtils.concatIntAndString(minor, "Minor device number is out of range: "));
                        }
                        minorEntry.getClass();
                        return;
                    case "gid":
                        // The gid and uid values are parsed as long, so text such as 1000 is
                        // stored as 1000L, and non-numeric text throws NumberFormatException.
                        tarInputStream.h.d = Long.parseLong(headerValue);
                        return;
                    case "uid":
                        tarInputStream.h.c = Long.parseLong(headerValue);
                        return;
                    case "path":
                        TarEntry pathEntry = tarInputStream.h;
                        pathEntry.getClass();
                        // The raw value goes through TarEntry.c before it replaces the entry's a
                        // field.
                        pathEntry.a = TarEntry.c(headerValue);
                        return;
                    case "size":
                        TarEntry sizeEntry = tarInputStream.h;
                        long size = Long.parseLong(headerValue);
                        // Zero is a valid size, and the check runs before the assignment, so a
                        // negative value leaves the entry's e field unchanged.
                        if (size < 0) {
                            sizeEntry.getClass();
                            throw new IllegalArgumentException("Size is out of range: " + size);
                        }
                        sizeEntry.e = size;
                        return;
                    case "gname":
                        tarInputStream.h.i = headerValue;
                        return;
                    case "mtime":
                        // Fractional seconds are dropped: 12.345 becomes 12345 after scaling and
                        // truncation, then integer division by 1000 gives 12.
                        tarInputStream.h.f = ((long) (Double.parseDouble(headerValue) * 1000.0d)) / 1000;
                        return;
                    case "uname":
                        tarInputStream.h.h = headerValue;
                        return;
                    case "linkpath":
                        tarInputStream.h.getClass();
                        return;
                    // Unrecognised header keys are ignored without error.
                    default:
                        return;
                }
        }
    }
}
