/*
 * Fresco postprocessor that redraws a decoded image upright, using a rotation angle in degrees
 * given at construction. When the angle is positive, it reads the image's full size from the
 * content Uri and decodes it again at a sample size close to the already decoded bitmap. It then
 * rotates that copy with a Matrix and moves the result into a bitmap from Fresco's factory.
 * Otherwise, and whenever decoding fails or throws, it copies the source bitmap without rotation.
 * Postprocessed results are cached under a key made from the Uri alone.
 */
package com.calverex.smart.gallery.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.calverex.smart.api.MicroContext;

import java.io.BufferedInputStream;

import util.DebugLogger;

public class ImageRotateProcessor implements Postprocessor {


    private final Uri mUri;
    /**
     * Built lazily by getPostprocessorCacheKey and reused after that.
     */
    private CacheKey mCacheKey;
    private final int mOrientation;


    public ImageRotateProcessor(Uri uri, int orientation) {
        mUri = uri;
        mOrientation = orientation;
    }
    /** 读取jpg/jpeg图片exif中的方向信息，无法读取时返回正常方向
     *
     * @param imagePath
     * @return
     */
    private int getImageOrientation(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.toLowerCase().endsWith("jpg") || imagePath.toLowerCase().endsWith("jpeg")) {
                if (!DebugLogger.fileExists(imagePath)){
                    return ExifInterface.ORIENTATION_NORMAL;
                }
                try {
                    ExifInterface exifInterface = new ExifInterface(imagePath);
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    return orientation;
                } catch (final Exception e) {
                    return ExifInterface.ORIENTATION_NORMAL;
                }
            }
        }
        return ExifInterface.ORIENTATION_NORMAL;
    }

    @Override
    public String getName() {
        return "ImageRotate";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // The key is the Uri's string, so processors for the same Uri share cached output. With a
        // missing or empty Uri, null is returned and mCacheKey stays null, so the next call checks
        // again.
        if (mCacheKey == null) {
            if (mUri == null || TextUtils.isEmpty(mUri.toString())){
                return null;
            }
            mCacheKey = new SimpleCacheKey(mUri.toString());
        }
        return mCacheKey;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        Bitmap.Config sourceBitmapConfig = sourceBitmap.getConfig();
        // Destination with the source's size and config, falling back to Fresco's default config
        // when the source has none; the copy-only paths fill it.
        CloseableReference<Bitmap> destBitmapRef = bitmapFactory.createBitmap(
                sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                sourceBitmapConfig != null ? sourceBitmapConfig : BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION);
        BufferedInputStream in = null;
        try {
            if (mOrientation > 0) {
                // 使其先decode bounds，获取图片本身大小
                BitmapFactory.Options op = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight with the image's full size
                // without allocating pixels.
                op.inJustDecodeBounds = true;
                in = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                Bitmap imgInfo = BitmapFactory.decodeStream(in, null, op);
                if (imgInfo != null) {
                    imgInfo.recycle();
                }
                in.close();
                int oriWidth = op.outWidth;
                int oriHeight = op.outHeight;

                // mOrientation 为角度值，270 转为 -90
                int rotate = mOrientation;
                // Only 270 is changed, to -90, which is the same turn done counterclockwise; 90,
                // 180 and other values pass through unchanged.
                switch (mOrientation) {
                    case 90:
                        rotate = 90;
                        break;
                    case 180:
                        rotate = 180;
                        break;
                    case 270:
                        rotate = -90;
                        break;
                    default:
                        break;
                }
                // Integer ratio of full size to decoded size, taking the larger axis. For example,
                // 4000x3000 against 1000x750 gives max(4, 4) = 4, so the re-decode comes out near
                // the source's size. A ratio of 0, when the source is larger than the file, acts
                // as 1.
                op.inSampleSize = Math.max(oriWidth / sourceBitmap.getWidth(), oriHeight / sourceBitmap.getHeight());
                op.outWidth = sourceBitmap.getWidth();
                op.outHeight = sourceBitmap.getHeight();
                op.inJustDecodeBounds = false;
                in = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                Bitmap output = BitmapFactory.decodeStream(in, null, op);
                in.close();
                if (null == output) {
                    // decode 失败，render降级为原图
                    Bitmaps.copyBitmap(destBitmapRef.get(), sourceBitmap);
                    return destBitmapRef.c();
                }
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate);
                // A turn of 90 or -90 swaps width and height, so the result can differ in shape
                // from the first destination bitmap.
                Bitmap rotateBitmap = Bitmap.createBitmap(
                        output, 0, 0, output.getWidth(), output.getHeight(),
                        matrix, false);

                // The rotated pixels go into a factory bitmap. The first destination is closed
                // before the variable is reassigned, so its pooled bitmap is released. The two
                // plain bitmaps are recycled only after the factory bitmap exists.
                CloseableReference<Bitmap> rotatedRef = bitmapFactory.createBitmap(rotateBitmap);
                CloseableReference.closeSafely(destBitmapRef);
                destBitmapRef = rotatedRef;
                output.recycle();
                rotateBitmap.recycle();
                return destBitmapRef.c();
            } else {
                //直接拷贝
                Bitmaps.copyBitmap(destBitmapRef.get(), sourceBitmap);
                return destBitmapRef.c();
            }
        } catch (Exception e) {
            // On any exception, the unrotated source is copied so the image still renders, and
            // a clone of the destination reference is returned, or null.
            Bitmaps.copyBitmap(destBitmapRef.get(), sourceBitmap);
            return CloseableReference.cloneOrNull(destBitmapRef);
        } finally {
            // Releases this method's own hold on destBitmapRef on every path. The stream may
            // already be closed, and closing a BufferedInputStream again does nothing.
            CloseableReference.closeSafely(destBitmapRef);
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }


}
