// Stand-in for the maker's bundled ASN.1 object identifier: a dotted identifier; intern() hands
// back one shared instance for equal identifiers.
package com.calverex.bouncycastle.asn1;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Only the dotted string is kept. BouncyCastle's class extends ASN1Primitive and can be
 * DER-encoded; this one cannot.
 */
public class ASN1ObjectIdentifier {
    private static final ConcurrentHashMap<String, ASN1ObjectIdentifier> POOL = new ConcurrentHashMap<>();
    private final String identifier;

    public ASN1ObjectIdentifier(String identifier) {
        if (identifier == null || !identifier.matches("[0-2](\\.\\d+)+")) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        this.identifier = identifier;
    }

    public String getId() {
        return identifier;
    }

    public ASN1ObjectIdentifier intern() {
        ASN1ObjectIdentifier prior = POOL.putIfAbsent(identifier, this);
        return prior == null ? this : prior;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ASN1ObjectIdentifier && ((ASN1ObjectIdentifier) o).identifier.equals(identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
