/*
 * Keeps three audio folders under the app's cache directory (encryption, download and recorder),
 * creating each one whenever it is looked up and found missing. It can also report or clear their
 * combined size. getCacheDirArray resolves the folders through the three getters, so sizing or
 * clearing first recreates any missing folder. Sizes come from the recursive walk in getFolderSize
 * and are shown by formatFileSize as KB or M. It also maps a file's extension to a MIME type and
 * reads an audio file's duration.
 */
package com.calverex.smart.camera.audiomanager.utils

import android.content.Context
import android.webkit.MimeTypeMap
import com.calverex.smart.android.common.utils.FileUtil
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.pow

object AudioFileUtils {

    private const val TAG = "AudioFileUtils"
    private const val DOWNLOAD_DIR = "ipcAudio/download"
    private const val RECORDER_DIR = "ipcAudio/recorder"
    private const val ENCRYPTION_DIR = "ipcAudio/encryption"

    @Throws(Exception::class)
    fun getCacheDirSize(context: Context): String {
        // Because every folder exists after getCacheDirArray, an empty cache sums to 0 and formats
        // as "0KB".
        val dirArray = getCacheDirArray(context)
        var size = 0L
        dirArray.forEach { size += getFolderSize(it) }
        return formatFileSize(size)
    }

    @Throws(Exception::class)
    fun getCacheDirSize(dir: String): String {
        // Unlike the context overload, this does not create the folder; a missing path makes
        // listFiles return null, so getFolderSize throws.
        val folderSize = getFolderSize(File(dir))
        return formatFileSize(folderSize)
    }

    fun clearCache(context: Context) {
        // Whatever FileUtil.delete removes, the getters recreate a missing folder on their next
        // call.
        val dirArray = getCacheDirArray(context)
        dirArray.forEach {
            FileUtil.delete(it)
        }
    }

    fun getEncryptionCacheDir(context: Context): String {
        // Each getter builds <cacheDir>/ipcAudio/<sub> from the application context and calls
        // mkdirs only when the folder is absent.
        val cachePath: String = context.applicationContext.cacheDir.absolutePath
        val folderPath = File("$cachePath${File.separator}$ENCRYPTION_DIR")
        if (!folderPath.exists()) {
            folderPath.mkdirs()
        }
        return folderPath.absolutePath
    }

    fun getDownloadCacheDir(context: Context): String {
        val cachePath: String = context.applicationContext.cacheDir.absolutePath
        val folderPath = File("$cachePath${File.separator}$DOWNLOAD_DIR")
        if (!folderPath.exists()) {
            folderPath.mkdirs()
        }
        return folderPath.absolutePath
    }

    fun getRecorderDir(context: Context): String {
        val cachePath: String = context.applicationContext.cacheDir.absolutePath
        val folderPath = File("$cachePath${File.separator}$RECORDER_DIR")
        if (!folderPath.exists()) {
            folderPath.mkdirs()
        }
        return folderPath.absolutePath
    }

    /**
     * Get the MIME type of the file
     *
     * @param file media file
     * @return MIME of file, "" in case of unsuccessful
     */
    fun getMimeType(file: File): String {
        // For a name without an extension this yields an empty string, which the lookup maps to
        // null and then to "".
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        var type: String? = ""
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (type == null) type = ""
        }
        L.i(TAG, "type:$type")
        // type is non-null on every path above, so this assertion cannot fail.
        return type!!
    }

    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        // Adds file lengths and recurses into subfolders; a folder with a 2000-byte file and a
        // subfolder holding a 500-byte file gives 2500.
        var size = 0L
        val fileList = file.listFiles()
        for (value in fileList) {
            size += if (value.isDirectory) {
                getFolderSize(value)
            } else {
                value.length()
            }
        }
        return size
    }

    @Throws(IOException::class)
    fun getAudioFileInformation(filePath: String?): AudioFileInfoData {
        val amr = android.media.MediaMetadataRetriever()
        val duration: String
        try {
            // release in finally frees the retriever even when setDataSource throws on a bad path;
            // a missing duration key falls back to "0".
            amr.setDataSource(filePath)
            duration = amr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
        } finally {
            amr.release()
        }
        L.i("AudioPlayer", "getAudioFileInformation duration is $duration")
        // toLong throws NumberFormatException if the metadata is not an integer string.
        return AudioFileInfoData(durationMillis = duration.toLong())
    }

    private fun formatFileSize(fileS: Long): String {
        val df: NumberFormat = DecimalFormat("###.##")
        val fileSizeString: String
        val wrongSize = fileS.toFloat()
        // Below 1048576 bytes the size is shown in KB, otherwise in M, with at most two decimals:
        // 1536 bytes gives "1.5KB" and 3145728 bytes gives "3M".
        if ((wrongSize / 1024.0f.pow(2)).toDouble() < 1) {
            fileSizeString = df.format(wrongSize / 1024.0f) + "KB"
        } else {
            fileSizeString = df.format(wrongSize / 1024.0f.pow(2)) + "M"
        }
        return fileSizeString
    }

    private fun getCacheDirArray(context: Context): Array<File> {
        return arrayOf(
            File(getEncryptionCacheDir(context)),
            File(getDownloadCacheDir(context)),
            File(getRecorderDir(context))
        )
    }

    /**
     * Holds the duration in milliseconds; 0 unless set.
     */
    data class AudioFileInfoData(
        var durationMillis: Long = 0L
    )
}
