/*
 * Puts downloaded videos into the device gallery by one of two paths. The first copies the file
 * into a public Movies/SytaNix folder and indexes it. The second writes the file through a pending
 * MediaStore item that becomes visible only once fully written. Both paths delete the source only
 * after success, and on any failure they undo their partial output and rethrow.
 * verifyPlayableVideo rejects an empty or unreadable download by checking its duration metadata.
 */
package com.tuya.smart.android.demo.camera.utils

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.calverex.sdk.aistream.audio.AudioThreadFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

object CameraMediaStorePublisher {
    /**
     * One background thread, so tasks submitted here run one at a time, in submission order.
     */
    @JvmField
    val executor = Executors.newSingleThreadExecutor(AudioThreadFactory(6))
    /**
     * Bound to the main looper, for posting results back to the UI thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copies the file into Movies/SytaNix and indexes it. On success the source is deleted. On
     * any failure the copy is removed and the error is rethrown.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveToMovies(context: Context, sourceFile: File, fileName: String): Uri {
        val moviesDirectory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
            "SytaNix"
        )
        // Throws only when the folder is absent and cannot be created; a folder that already
        // exists passes.
        if (!moviesDirectory.exists() && !moviesDirectory.mkdirs()) {
            throw IOException("Unable to create the system gallery directory")
        }
        var destinationFile = File(moviesDirectory, fileName)
        // Never overwrites an existing file. If clip.mp4 exists it tries clip_1.mp4, then
        // clip_2.mp4, until a name is free, and a name with no extension gets no dot.
        if (destinationFile.exists()) {
            val baseName = destinationFile.nameWithoutExtension
            val extension = destinationFile.extension
            val suffix = if (extension.isEmpty()) "" else ".$extension"
            var index = 1
            while (true) {
                destinationFile = File(moviesDirectory, "${baseName}_$index$suffix")
                if (!destinationFile.exists()) {
                    break
                }
                index++
            }
        }
        try {
            // copyTo runs without overwrite, so a file appearing between the name check and this
            // copy makes it throw.
            sourceFile.copyTo(destinationFile)
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, destinationFile.name)
                put(MediaStore.Video.Media.TITLE, destinationFile.nameWithoutExtension)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                // DATE_ADDED is stored in seconds, hence the division of the millisecond clock.
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Video.Media.DATA, destinationFile.absolutePath)
                put(MediaStore.Video.Media.SIZE, destinationFile.length())
            }
            val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Unable to index the system gallery item")
            sourceFile.delete()
            return uri
        } catch (error: Throwable) {
            // Any failure, including an unreadable source, removes the destination and rethrows
            // the original error.
            destinationFile.delete()
            throw error
        }
    }

    /**
     * Creates a hidden gallery item under Movies/SytaNix and streams the source into it. It then
     * clears IS_PENDING so other apps can see it. RELATIVE_PATH and IS_PENDING are scoped-storage
     * columns from API 29 onward.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun insertPendingVideo(context: Context, sourceFile: File, fileName: String): Uri {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/SytaNix")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // Targets the primary external volume. A null result throws before the try, so no item
        // exists to clean up.
        val uri = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values)
            ?: throw IOException("Unable to create system gallery item")
        try {
            resolver.openOutputStream(uri, "w")?.use { output ->
                val copiedBytes = sourceFile.inputStream().buffered().use { input -> input.copyTo(output) }
                // A zero-byte copy counts as failure, so an empty video is never published.
                if (copiedBytes <= 0L) {
                    throw IOException("System gallery item is empty")
                }
            } ?: throw IOException("Unable to write system gallery item")
            val publish = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            // The item stays pending unless this update changes at least one row; a zero count is
            // treated as an error.
            if (resolver.update(uri, publish, null, null) <= 0) {
                throw IOException("Unable to publish system gallery item")
            }
            sourceFile.delete()
            return uri
        } catch (error: Throwable) {
            // Deletes the pending item on any failure, so no half-written video stays in the
            // gallery.
            resolver.delete(uri, null, null)
            throw error
        }
    }

    /**
     * Fails for a missing path, a non-file or a zero-length file, then reads the duration
     * metadata. A missing, non-numeric or zero duration also throws IOException, while exceptions
     * from setDataSource pass through unconverted.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun verifyPlayableVideo(file: File) {
        if (!file.isFile || file.length() <= 0L) {
            throw IOException("Playback download did not create a non-empty video")
        }
        val durationMs = MediaMetadataRetriever().run {
            try {
                setDataSource(file.absolutePath)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            } finally {
                // Runs in finally, so the retriever is freed even when setDataSource throws.
                release()
            }
        }
        durationMs?.takeIf { it > 0L }
            ?: throw IOException("Playback download is not a playable video")
    }
}
