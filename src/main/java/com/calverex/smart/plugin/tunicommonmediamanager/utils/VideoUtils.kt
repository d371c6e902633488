/*
 * Reads video metadata through MediaMetadataRetriever, opening a new retriever per call and
 * releasing it in finally, and validates a requested clip range against the video's duration.
 * checkClipVideoParams builds on getVideoInfo, which builds on getVideoDuration.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import com.calverex.smart.plugin.tunicommonmediamanager.transcoding.VideoInfo

fun getVideoDuration(context: Context, mediaPath: String): Long {
    val retriever = MediaMetadataRetriever()
    val d: Long
    try {
        retriever.setDataSource(context, Uri.parse(mediaPath))
        val duration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Duration metadata is in milliseconds; a missing value makes !! throw, so the catch
        // returns 0, and release still runs from finally.
        d = duration!!.toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        return 0
    } finally {
        retriever.release()
    }
    return d
}

fun getVideoInfo(context: Context, mediaPath: String): VideoInfo {
    val result = VideoInfo()
    result.mMediaPath = mediaPath
    result.duration = getVideoDuration(context, result.mMediaPath)
    return result
}

fun getVideoResolution(context: Context, mediaPath: String): Size {
    val retriever = MediaMetadataRetriever()
    // Stays 0x0 when the metadata cannot be read or parsed.
    var size = Size(0, 0)
    try {
        retriever.setDataSource(context, Uri.parse(mediaPath))
        val widthString =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val heightString =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        if (widthString?.isNotEmpty() == true || heightString?.isNotEmpty() == true) {
            val width = widthString!!.toInt()
            val height = heightString!!.toInt()
            size = Size(width, height)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        retriever.release()
    }
    return size
}

fun checkClipVideoParams(
    context: Context,
    src: String,
    startClipMillSec: Long,
    endClipMillSec: Long,
    fail: (String, Int) -> Unit
): Boolean {
    val videoMetadata = getVideoInfo(context, src)

    // A start equal to the duration passes; e.g. with an 8000 ms video, start 9000 fails here,
    // while start 3000 with end 3000 fails the next check. Both failures go through fail with code
    // 1 before false is returned.
    if (startClipMillSec > videoMetadata.duration) {
        fail("startClipMillSec error", 1)
        return false
    }
    if (startClipMillSec >= endClipMillSec) {
        fail("startClipMillSec >= endClipMillSec", 1)
        return false
    }
    return true
}
