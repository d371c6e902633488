/*
 * Writes a bitmap as a JPEG file into the app's external cache directory, and reads an image
 * file's width and height without decoding its pixels.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtil {

    /**
     * Compresses the bitmap at JPEG quality 50 into memory, creates a cache file named from the
     * current time in milliseconds, and copies the bytes into it. Errors are only printed, and the
     * same File object is returned in every case.
     */
    public static File getFile(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // compress - write the compressed data to the stream
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);


        File mediaStorageDir = new File(context.getExternalCacheDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            mediaStorageDir.createNewFile();

            // Create a file output stream
            try (FileOutputStream fos = new FileOutputStream(mediaStorageDir)) {

                // Copy the compressed bytes into the file
                InputStream in = new ByteArrayInputStream(bos.toByteArray());
                // Copies in chunks of up to 100 KB.
                byte[] buf = new byte[100 * 1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaStorageDir;
    }

    public static int[] getImageDimensions(File imageFile) {
        try {
            int[] dimensions = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // returns no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            int width = options.outWidth;
            int height = options.outHeight;
            dimensions[0] = width;
            dimensions[1] = height;
            // Returns {width, height}. A file that cannot be decoded yields {-1, -1}; {0, 0} comes
            // only from an exception such as a null imageFile.
            return dimensions;
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }
}
