/*
 * Shrinks image files: one path re-encodes a file as JPEG at falling quality until it fits a byte
 * limit, and another decodes an image at reduced size, scales it to fit a requested box and
 * rotates JPEGs by their stored orientation. Quality compression overwrites the file in place
 * through loadBitmap and saveBitmap, while resizeImage leaves the file unchanged and returns a new
 * Bitmap.
 */
package com.calverex.smart.plugin.tuniutilsmanager.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.min
import kotlin.math.roundToInt

import utils.DebugLogger

private const val TAG = "CompressHelper"

@Throws(IOException::class)
fun loopQualityCompress(
    tempPicPath: String,
    quality: Int,
    maxSize: Int
) {
    // Each pass lowers quality by DIMINISHING_QUALITY and re-encodes the already compressed file,
    // so the losses add up. Starting at 100, the passes use 90, 80, 70 and 60, and then the loop
    // returns even if the file is still too large. A starting quality of 60 or less does nothing.
    var qualityLevel = quality
    while (checkNeedCompress(tempPicPath, maxSize)) {
        if (qualityLevel <= 60) {
            return
        }
        qualityLevel -= DIMINISHING_QUALITY
        qualityCompress(tempPicPath, qualityLevel)
    }
}

/**
 * 质量压缩
 *
 * @param tempPicPath 压缩源文件
 * @param quality 压缩比率
 */
@Throws(IOException::class)
fun qualityCompress(tempPicPath: String, quality: Int) {
    val tempPicFile = File(tempPicPath)
    val tempBitmap = loadBitmap(tempPicPath)
    saveBitmap(tempPicFile, tempBitmap, quality)
}

fun loadBitmap(picPath: String): Bitmap {
    val bitmap = BitmapFactory.decodeFile(picPath)
    return bitmap
}

/**
 * 检测是否需要压缩
 *
 * @param tempPicPath 原文件地址
 * @param maxSize 最大限制大小
 * @return true 需要压缩 false 不需要压缩
 */
private fun checkNeedCompress(tempPicPath: String, maxSize: Int): Boolean {
    // A path that DebugLogger.exists reports as missing needs no compression.
    if (!DebugLogger.exists(tempPicPath)) {
        return false
    }
    val tempPicFile = File(tempPicPath)
    return tempPicFile.length() > maxSize
}

@Throws(IOException::class)
fun saveBitmap(tempPicFile: File, tempBitmap: Bitmap, quality: Int = 100) {
    // The old file is deleted before writing, and the image is always saved as JPEG, whatever its
    // source format. It is encoded in memory first, then written to the file in one step.
    tempPicFile.delete()
    ByteArrayOutputStream().use {
        tempBitmap.compress(
            Bitmap.CompressFormat.JPEG,
            quality,
            it,
        )
        FileOutputStream(tempPicFile).use { fileOutputStream ->
            it.writeTo(fileOutputStream)
        }
    }
}

/**
 * 获取适合的SampleSize
 */
private fun calculateInSampleSize(
    option: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
): Int {
    val outWidth = option.outWidth
    val outHeight = option.outHeight
    var inSampleSize = 1
    if (outWidth > reqWidth || outHeight > reqHeight) {
        // Both divisions are integer, so roundToInt changes nothing. For a 4000x3000 image and a
        // 1000x1000 request the ratios are 3 and 4, and the smaller one, 3, keeps the decoded size
        // at least as large as the request.
        val widthSampleSize = (outHeight / reqHeight).toDouble().roundToInt()
        val heightSampleSize = (outWidth / reqWidth).toDouble().roundToInt()
        inSampleSize = min(widthSampleSize, heightSampleSize)
    }
    return inSampleSize
}

fun resizeImage(imagePath: String, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    //装载获取opts
    BitmapFactory.decodeFile(imagePath, options)
    //设置缩放比例
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
    //设置opts 可解码
    options.inJustDecodeBounds = false
    //重新装载并创建原图
    val originalBitmap = BitmapFactory.decodeFile(imagePath, options)

    //获取图片的长宽比
    val originalSize = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
    val ratioWidth: Float
    val ratioHeight: Float
    // Both branches give one uniform factor. When the box is relatively wider, both ratios reduce
    // to reqHeight over the bitmap height; otherwise both reduce to reqWidth over its width. A
    // 2000x1000 bitmap fitted into 500x500 takes the else branch with 0.25, giving 500x250.
    if ((reqWidth / reqHeight.toFloat()) > originalSize) {
        ratioWidth = originalSize * reqHeight.toFloat() / originalBitmap.width
        ratioHeight = reqHeight.toFloat() / originalBitmap.height
    } else {
        ratioWidth = reqWidth.toFloat() / originalBitmap.width
        ratioHeight = reqWidth.toFloat() / originalSize / originalBitmap.height
    }
    val matrix = Matrix()
    // 缩放原图
    matrix.postScale(ratioWidth, ratioHeight)

    val createBitmap = Bitmap.createBitmap(
        originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true
    )
    //释放原图
    if (originalBitmap != createBitmap) {
        originalBitmap.recycle()
    }
    // The file is read fully once for the JPEG check and again for the orientation, whose value is
    // used as the rotation in degrees.
    return if (OrientationUtils.isJPG(File(imagePath).readBytes())) {
        val orientation = getOrientation(imagePath)
        rotatingImage(createBitmap, orientation)
    } else {
        createBitmap
    }
}

private fun getOrientation(imagePath: String): Int {
    return OrientationUtils.getOrientation(File(imagePath).readBytes())
}

private fun rotatingImage(bitmap: Bitmap, angle: Int): Bitmap {
    val matrix = Matrix().apply {
        postRotate(angle.toFloat())
    }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

const val DIMINISHING_QUALITY = 10
