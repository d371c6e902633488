/*
 * Encrypts and decrypts files with AES in CBC mode, and offers two Bitmap helpers for quarter-turn
 * rotation and WEBP saving. encryptFile writes a 64-byte header (4 zero bytes, a 16-byte IV from
 * getIv, 44 zero bytes) before the ciphertext, and decryptFile reads the IV from that same offset
 * and skips the rest, so the two layouts must change together. Both build their Cipher through
 * initAESCipher from a string key and return null instead of throwing.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * Used in both directions; CBC needs the 16-byte IV, and PKCS5 padding rounds ciphertext up to
     * whole 16-byte blocks, e.g. 100 plain bytes become 112.
     */
    private static final String DEFAULT_FULL_ALGORITHM = "AES/CBC/PKCS5Padding";

    private static final String DEFAULT_ALGORITHM = "AES";

    /**
     * @param decryptStream 需要解密的数据流
     * @param targetFile 解密后的目标文件
     * @return 对源文件解密目标文件
     */
    public static File decryptFile(String key0, InputStream decryptStream, File targetFile) {
        // Expects the header that encryptFile writes. The input stream is always closed here. On
        // any exception null is returned.
        FileOutputStream targetStream = null;
        // A target with no parent makes getParentFile return null; the resulting exception lands
        // in the catch below and null is returned.
        try {
            // 判断文件的目录是否存在，如果不存在就创建
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            // 目标文件
            targetFile.createNewFile();
            // createNewFile keeps an existing file, but opening this stream truncates it, so
            // earlier contents are replaced.
            targetStream = new FileOutputStream(targetFile);

            // 跳过4位 ，0,1,2,3
            decryptStream.skip(4);
            // The 4 bytes skipped just before are the leading zeros of encryptFile's header, so
            // the IV is read from offsets 4 to 19.
            byte[] iv = new byte[16];
            if (decryptStream.read(iv) != 16) {
                throw new IOException("iv length error");
            }
            // 44 bytes covers the 4 + 40 zeros written after the IV, leaving the stream at offset
            // 64 where the ciphertext starts.
            decryptStream.skip(4 * 11);

            // 初始化解密
            Cipher cipher = initAESCipher(iv, key0, Cipher.DECRYPT_MODE);

            // 通过解密流将源文件即加密文件读入
            CipherOutputStream cipherOutputStream = new CipherOutputStream(targetStream, cipher);
            byte[] buffer = new byte[1024];
            int r;
            while ((r = decryptStream.read(buffer)) >= 0) {
                cipherOutputStream.write(buffer, 0, r);
            }
            // Closing runs the cipher's final step, which writes the last block with its padding
            // removed and also closes targetStream.
            cipherOutputStream.close();
            return targetFile;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (decryptStream != null) {
                    decryptStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (targetStream != null) {
                    targetStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @param sourceFilePath 加密/解密文件源文件路径
     * @param targetFilePath 加密/解密文件目标文件路径
     * @return 结果
     */
    public static File encryptFile(String key0, File sourceFilePath, String targetFilePath) {
        // When the source is missing or not a regular file, the target File is returned without
        // writing. It is null when building the target path or encrypting throws, such as for a key
        // that is not 16, 24 or 32 bytes long.
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        File targetFile = null;
        try {
            // A null targetFilePath makes this throw, which the catch turns into a null return.
            targetFile = new File(targetFilePath);
            if (sourceFilePath.exists() && sourceFilePath.isFile()) {

                // 判断目标文件所在的目录是否存在
                if (!targetFile.getParentFile().exists()) {
                    // 如果目标文件所在的目录不存在，则创建父目录
                    targetFile.getParentFile().mkdirs();
                }

                // 创建目标文件
                targetFile.createNewFile();

                // 得到加密流
                inputStream = new FileInputStream(sourceFilePath);
                outputStream = new FileOutputStream(targetFile);
                // A fresh IV per file, stored in the header in clear so decryptFile can rebuild
                // the same cipher.
                byte[] iv = getIv();

                // 初始化加密
                Cipher cipher = initAESCipher(iv, key0, Cipher.ENCRYPT_MODE);

                // 加密数据流
                CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
                // Reading the cipher stream yields ciphertext, including the final padded block
                // once the source is exhausted, so the loop below writes the complete body.
                byte[] buffer = new byte[1024];
                int r;

                //填充4位0
                outputStream.write(new byte[4]);
                // 写入 iv
                outputStream.write(iv);
                // 填充 4 位 0
                outputStream.write(new byte[4]);
                // These 40 zeros plus the 4 above complete the header: 4 zeros, 16 IV bytes, 44
                // zeros, 64 in all. A 100-byte source thus gives a 64 + 112 = 176-byte file.
                outputStream.write(new byte[4 * 10]);

                outputStream.flush();

                while ((r = cipherInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, r);
                    outputStream.flush();
                }
                cipherInputStream.close();
                return targetFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }

    /**
     * @return 偏移量
     */
    public static byte[] getIv() {
        // Builds 16 characters, each a digit, uppercase or lowercase letter, and returns their
        // bytes; all are ASCII and take one byte each, so the IV is the 16 bytes CBC requires.
        final int max = 16;
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < max; i++) {
            //随机类型（0-2）
            int type = random.nextInt(3);
            switch (type) {
                case 0:
                    //随机数（0-9）
                    sb.append(random.nextInt(10));
                    break;
                case 1:
                    //随机大写字母（A-Y）
                    sb.append((char) (random.nextInt(25) + 65));
                    break;
                case 2:
                    //随机小写字母（a-y）
                    sb.append((char) (random.nextInt(25) + 97));
                    break;
            }
        }
        return sb.toString().getBytes();
    }

    //模式（加密/解密） 初始化Cipher
    private static Cipher initAESCipher(byte[] iv, String pwd, int mode) {
        // Any of the four caught exceptions makes this return null instead of a Cipher.
        try {
            // The key is the string's encoded bytes, so for ASCII keys 16 characters give AES-128
            // and 32 give AES-256; other lengths make init throw InvalidKeyException.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            //AES要求密钥长度为16、24或32字节
            SecretKeySpec keySpec = new SecretKeySpec(pwd.getBytes(), DEFAULT_ALGORITHM);

            Cipher cipher = Cipher.getInstance(DEFAULT_FULL_ALGORITHM);
            cipher.init(mode, keySpec, ivParameterSpec);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    //旋转图片
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
        // Negative angles are shifted once by 360, so -90 becomes 270 but -450 becomes -90, which
        // matches no case and returns bm.
        if (orientationDegree < 0) {
            orientationDegree += 360;
        }
        int w = bm.getWidth();
        int h = bm.getHeight();

        Matrix mtx = new Matrix();

        float translateX = w;
        float translateY = 0;
        // Rotating about the center moves the image off the origin; the translation set below puts
        // its bounds back at (0, 0).
        mtx.setRotate(orientationDegree, w / 2f, h / 2f);
        // For 90 degrees the canvas swaps width and height and the original top-left lands at (new
        // width, 0); e.g. 200x100 becomes 100x200 with that corner at (100, 0).
        if (orientationDegree == 90) {
            int temp = h;
            h = w;
            w = temp;
            translateX = w;
        } else if (orientationDegree == 270) {
            // For 270 degrees the original top-left lands at the bottom-left, (0, new height).
            int temp = h;
            h = w;
            w = temp;
            translateY = h;
            translateX = 0;
        } else if (orientationDegree == 180) {
            // For 180 degrees the size stays and the original top-left lands at the bottom-right
            // corner.
            translateX = w;
            translateY = h;
        } else {
            // Any other angle, including 0 and 360, returns the input bitmap itself, not a copy.
            return bm;
        }
        float[] values = new float[9];
        // values[2] and values[5] are the current x and y translation; posting the difference sets
        // the total to (translateX, translateY). E.g. 180 degrees on 200x100 rotates about (100,
        // 50), already translating by (200, 100), so the post-translation is zero.
        mtx.getValues(values);
        mtx.postTranslate(translateX - values[2], translateY - values[5]);

        // bm is not recycled, so the caller holds both bitmaps.
        Bitmap croppedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(bm, mtx, paint);
        return croppedBitmap;
    }

    public static void saveBitmapFile(Bitmap bitmap, String fileDir) {
        // fileDir is used as the full output file path; parent directories are not created, and an
        // open failure is only logged.
        File file = new File(fileDir);  //将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
