/*
 * Builds RSA public keys from Base64 text and checks MD5withRSA signatures against them.
 * PublicKeyStore uses parsePublicKey to turn stored strings back into keys. verifySignature
 * reports only true or false, and prints any exceptions instead of throwing them.
 */
package qrom.component.wup.keystore;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class RsaKeyUtils {

    private static final String SIGN_ARITHMETIC = "MD5withRSA";

    public static PublicKey parsePublicKey(String publicKeyStr) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Null input gives null, but an empty string is passed on and fails in key generation.
        if (publicKeyStr == null) {
            return null;
        }

        // The decoded bytes must be an X.509 public-key encoding, or generatePublic throws
        // InvalidKeySpecException.
        byte[] publicKeyData = Base64.decode(publicKeyStr.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyData);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);

        return publicKey;
    }

    public static boolean verifySignature(byte[] data, PublicKey publicKey, byte[] signature) {
        // Any null argument gives false before a Signature object is made.
        if (data == null || publicKey == null || TextUtils.isEmpty(SIGN_ARITHMETIC) || signature == null) {
            return false;
        }

        Signature signetcheck;
        try {
            signetcheck = Signature.getInstance(SIGN_ARITHMETIC);
            signetcheck.initVerify(publicKey);
            signetcheck.update(data);
            // A signature that does not match leaves the try block and reaches the final return
            // false.
            if (signetcheck.verify(signature)) {
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            // A key that does not suit the algorithm also ends in false, not an exception.
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return false;
    }
}
