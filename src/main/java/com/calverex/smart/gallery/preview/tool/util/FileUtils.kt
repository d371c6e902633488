/*
 * Gathers file helpers used by the picture download and preview code. They create target files in
 * the cache or external pictures directory, copy a stream into memory, write bytes to a path,
 * check that a file exists, ask the media scanner to index a file, and read an image's width and
 * height. The size lookup tries three sources in turn: bounds-only decoding, then EXIF tags, then
 * a full decode. It swaps the two values when the EXIF orientation records a quarter turn. Most
 * helpers print errors and return null, zero or a default, while readFromStream and writeToStream
 * throw IOException.
 */
package com.calverex.smart.gallery.preview.tool.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import app.device.TextAndConfigUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
    /**
     * Maps the EXIF orientation tag to 90, 180 or 270. Any other value, such as mirrored
     * orientations, a missing tag or an unreadable file, yields 0.
     */
    private fun getOrientation(imagePath: String): Int {
        var degree = 0
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            val exifInterface = ExifInterface(imagePath)
            // 获取图片的旋转信息
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * 创建缓存文件
     */
    fun createCacheFile(context: Context, fileName: String): File? {
        // file is the cache directory itself and is created if missing, while cloadFile is the
        // target inside it.
        val file = File(
            context.cacheDir.absolutePath
        )

        // 新建文件
        val cloadFile = File(context.cacheDir.absolutePath, fileName)
        try {
            if (!file.exists()) {
                file.mkdirs()
            }
            // createNewFile returns false without error when the file already exists, so an
            // existing file with the same name is returned and later overwritten.
            cloadFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return cloadFile
    }

    /**
     * 新建文件
     *
     * @param context Context
     * @param fileName 文件名
     * @return File
     */
    fun createNewFile(context: Context, fileName: String?): File? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // mkdirs is skipped and File(null, name) resolves the name as a relative path.
        val file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // 新建文件
        val cloadFile = File(file, fileName!!)
        try {
            file?.mkdirs()
            cloadFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return cloadFile
    }

    /**
     * 判断文件是否存在
     */
    fun exists(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath)
        // Directories return false, because only a regular file counts.
        return file.exists() && file.isFile
    }

    /**
     * 扫描文件
     *
     * @param reactContext Context
     * @param path 文件路径
     */
    fun fileScan(reactContext: Context?, path: String) {
        if (reactContext == null) {
            return
        }
        // The scan runs asynchronously and its completion callback only logs the scanned path.
        // With a null MIME type array, the scanner infers the type from the file.
        MediaScannerConnection.scanFile(
            reactContext, arrayOf(path), null
        ) { s, uri -> LogUtils.logInfoPair("Finished scanning ", s, "TAG") }
    }

    /**
     * 根据图片链接获取文件名
     *
     * @param url 图片链接
     * @return 文件名
     */
    fun getFileName(url: String): String {
        // Returns the text after the last separator, or the whole URL when it contains none, since
        // -1 + 1 gives index 0.
        return url.substring(url.lastIndexOf(File.separator) + 1)
    }

    /**
     * 获取图片缓存路径
     *
     * @param context Context
     * @return 图片缓存路径
     */
    fun getImageCachePath(context: Context): String {
        return context.cacheDir.absolutePath
    }

    /**
     * 获取默认下载路径
     *
     * @param context Context
     * @return 下载路径
     */
    fun getImageDownloadPath(context: Context): String {
        return TextAndConfigUtils.appendTwoStringsToBuilder(StringBuilder(), Environment.DIRECTORY_PICTURES, "/Download/")
    }

    /**
     * 获取本地图片宽高
     *
     * @param imagePath 图片本地路径
     * @return Array -> 0: 宽度 1: 高度
     */
    fun getWidthHeight(imagePath: String): IntArray {
        if (imagePath.isEmpty()) {
            return intArrayOf(0, 0)
        }

        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels. Both stay
        // -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true
        var imgWidth = 0
        var imgHeight = 0
        try {
            BitmapFactory.decodeFile(imagePath, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        imgWidth = options.outWidth
        imgHeight = options.outHeight
        // EXIF fallback: absent tags give 0, which sends the code on to the full decode below.
        if (imgHeight == -1 || imgWidth == -1) {
            try {
                val exifInterface = ExifInterface(imagePath)
                imgHeight = exifInterface.getAttributeInt(
                    ExifInterface.TAG_IMAGE_LENGTH,
                    0
                )
                imgWidth = exifInterface.getAttributeInt(
                    ExifInterface.TAG_IMAGE_WIDTH,
                    0
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (imgWidth <= 0 || imgHeight <= 0) {
            // As a last resort, the full bitmap is decoded just to read its size and then
            // recycled. If this also fails, the values from the earlier steps are returned, which
            // may be -1 or 0.
            val bitmap = BitmapFactory.decodeFile(imagePath)
            if (bitmap != null) {
                imgWidth = bitmap.width
                imgHeight = bitmap.height
                try {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val degree = getOrientation(imagePath)
        // Quarter turns swap the pair, e.g. a 4000x3000 file tagged ROTATE_90 returns [3000,
        // 4000]. Rotations of 180 or 0 keep the stored order.
        return when (degree) {
            90 -> {
                intArrayOf(imgHeight, imgWidth)
            }

            270 -> {
                intArrayOf(imgHeight, imgWidth)
            }

            else -> {
                intArrayOf(imgWidth, imgHeight)
            }
        }
    }

    /**
     * 读取文件
     */
    @Throws(IOException::class)
    fun readFromStream(inStream: InputStream): ByteArray {
        val outStream = ByteArrayOutputStream()
        // Copies in 1024-byte chunks until read returns -1. On success the input stream is closed
        // here, so callers cannot read from it again.
        val buffer = ByteArray(1024)
        var len = 0
        while ((inStream.read(buffer).also { len = it }) != -1) {
            outStream.write(buffer, 0, len)
        }
        outStream.flush()
        outStream.close()
        inStream.close()
        return outStream.toByteArray()
    }

    /**
     * 写入
     */
    @Throws(IOException::class)
    fun writeToStream(filePath: String, data: ByteArray) {
        // FileOutputStream replaces an existing file's content. close runs even if write or flush
        // throws, and the exception still propagates to the caller.
        FileOutputStream(filePath).apply {
            try {
                write(data)
                flush()
            } finally {
                close()
            }
        }
    }
}
