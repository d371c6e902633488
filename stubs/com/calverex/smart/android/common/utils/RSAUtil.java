// Stand-in for the maker's SDK utilities: RSA encryption with the public key the cloud hands out
// as "modulus\nexponent" (decimal), the result Base64-encoded.
package com.calverex.smart.android.common.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * generateRSAPublicKey ignores prefix and stores the key in one static field; encrypt uses the
 * last key built and throws IllegalStateException before any.
 */
public final class RSAUtil {
    private static PublicKey publicKey;

    private RSAUtil() {
    }

    public static void generateRSAPublicKey(String prefix, String key) throws Exception {
        String[] parts = key.trim().split("\\s*\n\\s*");
        if (parts.length < 2) {
            throw new IllegalArgumentException("modulus and exponent expected");
        }
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[0].trim()), new BigInteger(parts[1].trim()));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    public static String encrypt(String transformation, String data) throws Exception {
        if (publicKey == null) {
            throw new IllegalStateException("no public key");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
