/*
 * Renders a string as a square QR bitmap with ZXing, black modules on a transparent background,
 * encoded as UTF-8 with no margin.
 */
package com.calverex.smart.device.sharedevice.matter.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class MatterShareQrCodeUtils {

    private MatterShareQrCodeUtils() {
    }

    /**
     * 生成普通二维码
     *
     * @param url    要生成二维码的文字
     * @param qrSize 二维码的大小
     * @return 二维码Bitmap
     * @throws WriterException
     */
    public static Bitmap createQRCode(String url, int qrSize) throws WriterException {
        Hashtable<EncodeHintType, Object> hint = new Hashtable<EncodeHintType, Object>();
        hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hint.put(EncodeHintType.MARGIN, 0);//设置二维码边框空间
        // Throws WriterException when the text cannot be encoded; the caller must handle it.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE, qrSize, qrSize, hint);

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Row-major buffer: pixel (x, y) is stored at y * width + x, so a 300 px code uses 90000
        // ints. Entries left at 0 are fully transparent in ARGB_8888, so only set modules become
        // opaque black.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap qrBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return qrBitmap;
    }
}
