/*
 * Holds two independent helpers that keep no state. compressImageOnByteArray re-encodes a bitmap
 * as JPEG at falling quality until it fits a size limit. amendRotatePhoto reads the file's EXIF
 * orientation through readPictureDegree and, when the photo is not upright, rewrites the file
 * rotated.
 */
package com.calverex.device.base.info.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked image for upload and turns a camera photo upright.
 */
public final class PhotoBitmapUtils {
    private PhotoBitmapUtils() {
    }

    /**
     * JPEG bytes of the bitmap, the quality lowered in steps of 10 until they fit in maxSizeKb
     * (or the quality reaches 10).
     */
    public static byte[] compressImageOnByteArray(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division rounds down, so 1,535 bytes count as 1 KB. For example, with maxSizeKb
        // 200, an image of 350 KB at quality 100, 260 KB at 90 and 190 KB at 80 stops at 80. If it
        // never fits, the loop ends at quality 10 and returns that larger result.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            // reset drops the previous attempt's bytes, so only the last encoding is returned.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Rotates the photo at path by its EXIF orientation and writes it back; returns the path.
     */
    public static String amendRotatePhoto(String path, Uri uri, Context context) {
        int degree = readPictureDegree(path);
        // Upright photos, and photos whose EXIF can't be read, are returned without decoding the
        // file.
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Passing filter as true smooths the rotated pixels. For 90 or 270 degrees, the width and
        // height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Writing to a side file first keeps the original intact if encoding fails. Only a
        // complete write replaces it, through renameTo.
        File tmp = new File(path + ".tmp");
        boolean written;
        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            written = rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        // On a failed write or rename, the side file is deleted and the original stays. The path
        // is returned either way, so callers can't tell whether the rotation happened.
        if (!written || !tmp.renameTo(new File(path))) {
            tmp.delete();
        }
        return path;
    }

    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations, and any other value, map to 0 and leave the photo unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that ExifInterface can't read counts as upright.
            return 0;
        }
    }
}
