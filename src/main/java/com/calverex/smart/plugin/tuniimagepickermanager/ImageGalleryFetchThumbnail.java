/*
 * Builds a thumbnail file from an image or a video on the io executor and reports the outcome
 * through two callbacks. fetchThumbnail checks the paths and reads media type and target size from
 * the map. For images, getImageThumbnail subsamples the decode, crops to the target size and
 * applies the EXIF rotation from getExifRotation via rotateBitmap; videos use the platform
 * thumbnail. Both branches save with saveBitmap and recycle the bitmap before calling back.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ImageGalleryFetchThumbnail {

    private Bitmap getImageThumbnail(String src, int dstWidth, int dstHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the real size is known without
        // allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        int rawHeight = opts.outHeight;
        int rawWidth = opts.outWidth;
        int inSampleSize;

        // Use the smaller of the two ratios so both sides stay at least the target size
        int widthRatio = rawWidth / dstWidth;
        int heightRatio = rawHeight / dstHeight;
        if (widthRatio >= heightRatio) {
            inSampleSize = heightRatio;
        } else {
            inSampleSize = widthRatio;
        }

        // A source smaller than the target gives a ratio of 0, turned into 1 to decode at full
        // size. For 4000x3000 to 100x100 the ratios are 40 and 30, so 30 is requested; the decoder
        // may round it down to a power of two.
        opts.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail scales and center-crops to exactly dstWidth by dstHeight; when it
        // returns the same object, that bitmap is the result and must not be recycled.
        Bitmap newBitMap = ThumbnailUtils.extractThumbnail(bitmap, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        if (newBitMap != bitmap) {
            bitmap.recycle();
        }
        // Rotation runs after the crop, so for 90 or 270 degrees the sides swap: a 200x100 target
        // comes back 100x200.
        int rotation = getExifRotation(src);
        return rotateBitmap(newBitMap, rotation);
    }

    private int getExifRotation(String imagePath) {
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            final int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees; mirrored orientations and read errors
            // give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        if (rotate != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            try {
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != result) {
                    bitmap.recycle();
                    bitmap = result;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Always writes JPEG at quality 100, whatever the extension of dst. IO errors are logged, the
     * output file is removed and false is returned.
     */
    private static boolean saveBitmap(String dst, Bitmap bitmap){
        File file = new File(dst);
        // The stream is closed before the catch runs, so the delete acts on a closed file; a false
        // from compress becomes an IOException to share that cleanup.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
            return true;
        } catch (IOException e){
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    public void fetchThumbnail(@NonNull String srcPath, @NonNull String thumbnailPath, @NonNull final HashMap<String, Object> param, @NonNull final Function2<? super String, ? super Integer, Unit> success, @NonNull final Function2<? super String, ? super Integer, Unit> fail) {
        // Empty paths fail on the calling thread before any work is scheduled.
        if (TextUtils.isEmpty(thumbnailPath) || TextUtils.isEmpty(srcPath)) {
            fail.invoke("invalid path",-1);
            return;
        }

        // Missing or non-Integer entries keep the defaults of image and 100x100; a Double such as
        // 200.0 is ignored.
        int mediaType = 1;
        if (param.containsKey("mediaType")) {
            Object data = param.get("mediaType");
            if (data instanceof Integer) {
                mediaType = (int) data;
            }
        }

        int width = 100;
        if (param.containsKey("width")) {
            Object data = param.get("width");
            if (data instanceof Integer) {
                width = (int) data;
            }
        }

        int height = 100;
        if (param.containsKey("height")) {
            Object data = param.get("height");
            if (data instanceof Integer) {
                height = (int) data;
            }
        }

        // Copies are needed because width and height are reassigned above and the runnables may
        // capture only effectively final locals.
        int finalWidth = width;
        int finalHeight = height;
        // Callbacks run on the io executor's thread. A mediaType other than 1 or 3 schedules
        // nothing and calls neither callback.
        if (3 == mediaType) {
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // The video frame uses the platform mini size; width and height are not
                    // applied.
                    Bitmap bitmap = ThumbnailUtils
                            .createVideoThumbnail(srcPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    if (bitmap != null) {
                        boolean saved = saveBitmap(thumbnailPath, bitmap);
                        // The bitmap is recycled whatever the save result; callers get the path
                        // with code 0, or a message with -1.
                        bitmap.recycle();
                        if (saved) {
                            success.invoke(thumbnailPath,0);
                        } else {
                            fail.invoke("save failed",-1);
                        }
                    } else {
                        fail.invoke("invalid path",-1);
                    }
                }
            });
        } else if (1 == mediaType) {
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getImageThumbnail(srcPath, finalWidth, finalHeight);
                    if (bitmap != null) {
                        boolean saved = saveBitmap(thumbnailPath,bitmap);
                        bitmap.recycle();
                        if (saved) {
                            success.invoke(thumbnailPath,0);
                        } else {
                            fail.invoke("save failed",-1);
                        }
                    } else {
                        fail.invoke("invalid path",-1);
                    }
                }
            });
        }
    }

}
