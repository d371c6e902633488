package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a file with the device's key before it is uploaded, and decrypts a downloaded one:
 * AES in CBC mode with PKCS#5 padding, the 16-byte IV written before the cipher text.
 */
public class EncryptUtils {
    private static final String TAG = "EncryptUtils";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /** Writes the encrypted copy of src to destPath; null when the key or a file fails. */
    public static File encryptFile(byte[] key, File src, String destPath) {
        File dest = new File(destPath);
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        try (InputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            out.write(iv);
            try (OutputStream cipherOut = new CipherOutputStream(out, cipher)) {
                copy(in, cipherOut);
            }
            return dest;
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            L.e(TAG, "encrypt fail: " + e.getMessage());
            dest.delete();
            return null;
        }
    }

    /** Writes the plain copy of the encrypted stream to dest; false when the key or a file fails. */
    public static boolean decryptFile(byte[] key, InputStream encrypted, File dest) {
        try (InputStream in = encrypted; OutputStream out = new FileOutputStream(dest)) {
            byte[] iv = new byte[IV_LENGTH];
            int read = 0;
            while (read < IV_LENGTH) {
                int n = in.read(iv, read, IV_LENGTH - read);
                if (n == -1) throw new IOException("no iv");
                read += n;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            copy(new CipherInputStream(in, cipher), out);
            return true;
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            L.e(TAG, "decrypt fail: " + e.getMessage());
            dest.delete();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
