// Stand-in for the maker's bundled Base64 decoder: hands on to the JDK's, skipping characters
// outside the alphabet such as line breaks.
package com.calverex.bouncycastle.util.encoders;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
