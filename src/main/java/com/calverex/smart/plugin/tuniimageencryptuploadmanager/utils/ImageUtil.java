package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageToTargetSizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageFileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The upload plug-in's image steps: shrinking and cropping images into new files. */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * Shrinks the image as the utils plug-in does (ImageFileUtils): to fit dstWidth by dstHeight,
     * under imageSize bytes when given, png when format is 1. An unset size keeps the source's.
     */
    public static void compressImage(String srcPath, String dstPath, CompressImageBean bean) {
        CompressImageToTargetSizeBean target = new CompressImageToTargetSizeBean();
        target.format = bean.format;
        target.imageSize = bean.imageSize;
        if (bean.dstWidth == null || bean.dstHeight == null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                L.e(TAG, "compressImage: can't decode " + srcPath);
                return;
            }
            target.dstWidth = bean.dstWidth != null ? bean.dstWidth : bounds.outWidth;
            target.dstHeight = bean.dstHeight != null ? bean.dstHeight : bounds.outHeight;
        } else {
            target.dstWidth = bean.dstWidth;
            target.dstHeight = bean.dstHeight;
        }
        ImageFileUtils.compressImage(srcPath, dstPath, target);
    }

    /**
     * Cuts rect out of the image, turns it by rotate degrees, scales it to outputWidth by
     * outputHeight and saves it (png when format is 1, else jpg). False when the image can't be
     * read, the box isn't inside it, the size isn't positive or the file can't be written.
     */
    public static boolean cropImage(String srcPath, String dstPath, Rect rect, Integer format, Integer rotate,
                                    Integer outputWidth, Integer outputHeight) {
        Bitmap source;
        try (FileInputStream in = new FileInputStream(srcPath)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            L.e(TAG, "cropImage: can't read " + srcPath, e);
            return false;
        }
        if (source == null) {
            return false;
        }
        try {
            if (rect.isEmpty() || rect.left < 0 || rect.top < 0
                    || rect.right > source.getWidth() || rect.bottom > source.getHeight()
                    || outputWidth <= 0 || outputHeight <= 0) {
                return false;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap turned = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
            Bitmap scaled = Bitmap.createScaledBitmap(turned, outputWidth, outputHeight, true);
            try (FileOutputStream out = new FileOutputStream(dstPath)) {
                boolean png = format != null && format == 1;
                return scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            L.e(TAG, "cropImage " + srcPath, e);
            return false;
        } finally {
            source.recycle();
        }
    }
}
