/*
 * Saves, loads and removes public keys as Base64 strings in one private SharedPreferences file,
 * keyed by a caller-chosen name. Saving stores the key's encoded bytes. Loading decodes them
 * through RsaKeyUtils.parsePublicKey, so only keys whose encoding is X.509 come back. Bad input
 * and parse errors give null or no action, never an exception.
 */
package qrom.component.wup.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.PublicKey;

public class PublicKeyStore {

    /**
     * Every method uses this one file, so the key names share a single namespace.
     */
    private static final String SP_FILE_NAME = "ciperkeyutil_preferences";

    public static PublicKey loadPublicKey(Context context, String publicKeyKey) {
        if (context == null || TextUtils.isEmpty(publicKeyKey)) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // A missing entry reads as "" and returns null, the same as a bad context or name.
        String publicKeyStr = sp.getString(publicKeyKey, "");
        if (TextUtils.isEmpty(publicKeyStr)) {
            return null;
        }

        PublicKey publicKey = null;
        // Errors from decoding or key building are caught here, so a bad stored value gives null.
        try {
            publicKey = RsaKeyUtils.parsePublicKey(publicKeyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    public static void savePublicKey(Context context, String publicKeyKey, Key publicKey) {
        if (context == null || TextUtils.isEmpty(publicKeyKey) || publicKey == null) {
            return;
        }

        try {
            byte[] publicKeyData = publicKey.getEncoded();
            // Base64.DEFAULT inserts line breaks, and Base64.decode in RsaKeyUtils accepts them on
            // reload.
            String publicKeyStr = new String(Base64.encode(publicKeyData, Base64.DEFAULT));

            SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously, and its boolean result is ignored, so a failed write
            // goes unnoticed.
            sp.edit().putString(publicKeyKey, publicKeyStr).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removePublicKey(Context context, String publicKeyKey) {
        if (context == null || TextUtils.isEmpty(publicKeyKey)) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Removing a name that is not stored has no effect.
        sp.edit().remove(publicKeyKey).commit();
    }
}
