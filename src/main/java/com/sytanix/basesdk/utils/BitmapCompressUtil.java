/*
 * Shrinks an image file by decoding it at a reduced sample rate and rewriting it as JPEG.
 * compressScale reads only the dimensions, picks a sample factor, decodes, and hands the bitmap to
 * storeImage to write.
 */
package com.sytanix.basesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class BitmapCompressUtil {

    /**
     * Returns targetPath after writing a downsampled JPEG there, or "" if the source can't be
     * decoded or compress reports failure. reqWidth and reqHeight must be nonzero.
     */
    public static String compressScale(String fileName, String targetPath, int reqWidth, int reqHeight) throws FileNotFoundException {
        // 首先只解码图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode this call returns no bitmap; it only fills outWidth and outHeight.
        BitmapFactory.decodeFile(fileName, options);

        int widthSample = options.outWidth / reqWidth;
        int heightSample = options.outHeight / reqHeight;
        // The larger ratio sets the factor, and integer division rounds it down. For example,
        // 4000x3000 against 1000x1000 gives 4 and 3, so 4 is used. A source smaller than requested
        // gives 0, which decodes at full size.
        int widthOrHeightSample = widthSample > heightSample ? widthSample : heightSample;
        // Must be reset here, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;//目的是得到图片的Bitmap,最后设置为false
        options.inSampleSize = widthOrHeightSample;//设置采样率
        Bitmap bit = BitmapFactory.decodeFile(fileName, options);
        if (bit == null) {
            return "";
        }
        if (storeImage(bit, targetPath)) {
            return targetPath;
        } else {
            return "";
        }
    }

    public static boolean storeImage(Bitmap bitmap, String outPutPath) throws FileNotFoundException {
        // Throws FileNotFoundException before compress runs if the path can't be opened for
        // writing; an existing file is overwritten.
        FileOutputStream os = new FileOutputStream(outPutPath);
        //以JPEG格式、质量100输出到outPutPath
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            try {
                // A failure on close is dropped, so the result reflects only compress.
                os.close();
            } catch (IOException ignored) {
            }
        }
    }


}
