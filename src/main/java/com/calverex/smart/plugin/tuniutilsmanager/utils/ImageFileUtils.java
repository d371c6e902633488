/*
 * Resizes and recompresses an image file so it covers a requested box, optionally under a byte
 * limit. compressImage reads the bounds first to choose a power-of-two inSampleSize, decodes at
 * that size, then scales with a Matrix so the result covers the box, applying the EXIF rotation
 * from getExifRotation in the same convertBitmap step. It writes through saveBitmap as JPEG, or
 * PNG when format is 1, and with a positive imageSize lowers JPEG quality by 10 per pass until the
 * measured size fits. Bitmaps are recycled as each one is replaced.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageToTargetSizeBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    public static void compressImage(String srcImgPath, String dstImgPath, CompressImageToTargetSizeBean compressImageToTargetSizeBean) {
        BitmapFactory.Options justBound = new BitmapFactory.Options();
        justBound.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels.
        Bitmap originalBitmap = BitmapFactory.decodeFile(srcImgPath, justBound);
        int outHeight = justBound.outHeight;
        int outWidth = justBound.outWidth;
        int targetWidth = compressImageToTargetSizeBean.dstWidth;
        int targetHeight = compressImageToTargetSizeBean.dstHeight;
        // After this, targetWidth holds the longer requested side and targetHeight the shorter;
        // e.g. dst 1080x1920 gives targetWidth 1920 and targetHeight 1080.
        if (compressImageToTargetSizeBean.dstWidth < compressImageToTargetSizeBean.dstHeight) {
            targetWidth = compressImageToTargetSizeBean.dstHeight;
            targetHeight = compressImageToTargetSizeBean.dstWidth;
        }
        // For a landscape or square source the two are swapped, so from here targetWidth is
        // matched against the source height and targetHeight against its width; a 4000x3000 source
        // ends with targetWidth 1080 and targetHeight 1920.
        if (outWidth >= outHeight) {
            int temp = targetHeight;
            targetHeight = targetWidth;
            targetWidth = temp;
        }
        int inSampleSize = 1;
        // Picks the largest power of two not above the smaller rounded ratio. E.g. 4000x3000
        // against 1920 by 1080: round(3000/1080)=3, round(4000/1920)=2, min 2, so inSampleSize 2
        // and a decode near 2000x1500. A source within the box keeps 1.
        if (outHeight > targetWidth || outWidth > targetHeight) {
            int halfHeight = Math.round((float) outHeight / (float) targetWidth);
            int halfWidth = Math.round((float) outWidth / (float) targetHeight);
            int inSample = Math.min(halfHeight, halfWidth);
            while (inSampleSize * 2 <= inSample) {
                inSampleSize *= 2;
            }
        }
        justBound.inSampleSize = inSampleSize;
        justBound.inJustDecodeBounds = false;
        originalBitmap = BitmapFactory.decodeFile(srcImgPath, justBound);
        int rotation = getExifRotation(srcImgPath);
        if (originalBitmap != null) {
            int sampledWidth = originalBitmap.getWidth();
            int sampledHeight = originalBitmap.getHeight();
            // The sampled bitmap is kept as is only when sampling alone hit the target size
            // exactly and there is no EXIF rotation.
            if (sampledWidth == targetHeight && sampledHeight == targetWidth && rotation == 0) {
                L.i("ImageFileUtils", "inSampleSize=" + inSampleSize + ",just simple," + srcImgPath + ",rotation=" + rotation);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    originalBitmap = convertBitmap(originalBitmap, matrix);
                }
            } else {
                float widthRatio = (float) targetHeight / (float) sampledWidth;
                float heightRatio = (float) targetWidth / (float) sampledHeight;
                // Taking the larger ratio makes the result cover the box rather than fit inside
                // it, and can enlarge. E.g. 2000x1500: 1920/2000=0.96 and 1080/1500=0.72, scale
                // 0.96, giving 1920x1440; an 800x600 source gets 2.4 and also becomes 1920x1440.
                float scale = Math.max(widthRatio, heightRatio);
                int finalScaledWidth = Math.round((float) sampledWidth * scale);
                int finalScaledHeight = Math.round((float) sampledHeight * scale);
                L.i("ImageFileUtils",
                        "inSampleSize=" + inSampleSize +
                                "ratio=" + scale +
                                ",finalWidth=" + finalScaledWidth +
                                ",finalHeight=" + finalScaledHeight +
                                ",sampled width=" + sampledWidth +
                                ",sampled height=" + sampledHeight +
                                ",rotation=" + rotation +
                                "," + srcImgPath +
                                "," + dstImgPath);
                Matrix matrix = new Matrix();
                // Factors are recomputed from the rounded sizes so the output lands on
                // finalScaledWidth and finalScaledHeight.
                float scaleX = finalScaledWidth / (float) sampledWidth;
                float scaleY = finalScaledHeight / (float) sampledHeight;
                matrix.postScale(scaleX, scaleY);
                // Rotation is posted after scaling, so for 90 or 270 the bitmap from convertBitmap
                // has width and height swapped.
                matrix.postRotate(rotation);
                Bitmap scaledBitmap = convertBitmap(originalBitmap, matrix);
                if (scaledBitmap != originalBitmap) {
                    originalBitmap.recycle();
                }
                originalBitmap = scaledBitmap;
            }
        }
        if (originalBitmap != null) {
            // Without a positive imageSize the image is saved once at quality 100.
            if (compressImageToTargetSizeBean.imageSize != null && compressImageToTargetSizeBean.imageSize > 0) {
                try {
                    int quality = 100;
                    long streamSize = 0;
                    Bitmap resultBitmap;
                    try {
                        // Each pass encodes at 10 less quality, starting from 100, until the
                        // measured size is at most imageSize or quality 0 has been tried.
                        do {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Each pass encodes originalBitmap, not the previous pass's output, so
                            // quality losses do not stack.
                            originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                            // For format 1 the measured size is a PNG of the decoded JPEG redrawn
                            // onto an RGB_565 bitmap, which drops any alpha; that bitmap is what
                            // gets saved.
                            if (compressImageToTargetSizeBean.format != null && compressImageToTargetSizeBean.format == 1) {
                                byte[] imageBytes = stream.toByteArray();
                                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                if (bitmap == null) {
                                    // Thrown here, caught below, so nothing is written, while the
                                    // finally block still recycles originalBitmap.
                                    throw new IOException("Failed to decode JPEG byte array to Bitmap.");
                                }
                                //构造背景bitmap
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                Bitmap mBackgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                                final Canvas backgroundCanvas = new Canvas(mBackgroundBitmap);
                                backgroundCanvas.drawBitmap(bitmap, 0f, 0f, new Paint());
                                mBackgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                streamSize = byteArrayOutputStream.size();
                                resultBitmap = mBackgroundBitmap;
                                bitmap.recycle();
                                byteArrayOutputStream.close();
                            } else {
                                // For JPEG the measured size is this pass's stream; saveBitmap
                                // encodes the decoded copy again, so the file size can differ from
                                // it.
                                streamSize = stream.size();
                                resultBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                            }
                            stream.close();
                            quality -= 10;
                            L.i("ImageUtil", "imageSize: " + compressImageToTargetSizeBean.imageSize + " streamSize: " + streamSize + ", quality: " + quality + ", format: " + compressImageToTargetSizeBean.format);
                        } while (streamSize > compressImageToTargetSizeBean.imageSize && quality >= 0);
                        // quality was lowered once past the last pass, so adding 10 restores that
                        // pass's value. E.g. a 200000 limit with sizes 500000 at 100, 300000 at 90
                        // and 180000 at 80 ends with quality 70 and saves at 80; if no pass fits,
                        // the file is saved at 0.
                        saveBitmap(dstImgPath, quality + 10, resultBitmap, compressImageToTargetSizeBean.format);
                        resultBitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs whether saving succeeded or threw, so originalBitmap must not be used
                    // after this block.
                    originalBitmap.recycle();
                }
            } else {
                saveBitmap(dstImgPath, 100, originalBitmap, compressImageToTargetSizeBean.format);
                originalBitmap.recycle();
            }
        }
    }


    /**
     * Returns the input unchanged when it is null or createBitmap runs out of memory; otherwise
     * returns the transformed bitmap, recycling the input when a new one was made.
     */
    private static Bitmap convertBitmap(Bitmap baseBitmap, Matrix matrix) {
        Bitmap convertBmp = baseBitmap;
        if (baseBitmap != null) {
            try {
                convertBmp = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), matrix, true);
                if (baseBitmap != convertBmp) {
                    baseBitmap.recycle();
                }
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            }
        }
        return convertBmp;
    }


    /**
     * Maps only the three plain rotation tags; normal, mirrored and transposed orientations, and
     * unreadable EXIF, yield 0.
     */
    private static int getExifRotation(String imagePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }
    /**
     * * 保存方法
     */
    private static void saveBitmap(String outPath, int quality, Bitmap mBitmap, @Nullable Integer format) {
        // Any existing file is deleted first; a missing parent directory makes the stream fail,
        // which is only logged.
        File f = new File(outPath);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // Format 1 writes PNG, which is lossless and ignores quality; null or any other value
            // writes JPEG at the given quality.
            if (format != null && format == 1) {
                mBitmap.compress(Bitmap.CompressFormat.PNG, quality, fOut);
            } else {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            }
            L.d("ImageFileUtils", "saveFile size:" + f.length());
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "ImageFileUtils";
}
