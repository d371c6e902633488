/*
 * Produces evenly spaced JPEG thumbnails from a video clip and deletes thumbnail caches.
 * getVideoThumbnails validates the request on the caller's thread, clamps the clip end to the
 * video duration, and submits extractFrames to a single-thread executor; extractFrames walks the
 * clip, hands each frame to saveFrameToFile for scaling and saving, and reports the collected
 * paths through the callbacks on the worker thread. currentTask and executorService are shared
 * with clearRes: a new request cancels an unfinished one, and clearRes shuts the executor down
 * until the next request creates a fresh one.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.videothumbnail

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunicommonmediamanager.utils.checkClipVideoParams
import com.calverex.smart.plugin.tunicommonmediamanager.utils.delete
import com.calverex.smart.plugin.tunicommonmediamanager.utils.getVideoInfo
import com.calverex.smart.plugin.tunicommonmediamanager.utils.makeRootDirectory
import com.calverex.smart.plugin.tunicommonmediamanager.utils.writeToFile
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class VideoThumbnailWrapper {
    /**
     * A single worker, so extractions run one at a time in submission order; nullable because
     * clearRes drops it.
     */
    private var executorService: ExecutorService? = Executors.newSingleThreadExecutor()
    private var currentTask: Future<*>? = null

    companion object {
        const val TAG = "VideoThumbnailWrapper"
    }

    /**
     * Clear video thumbnail cache
     *
     * @param thumbnailDir: The thumbnail file or directory to delete
     */
    fun clearVideoThumbnails(
        thumbnailDir: String,
        success: (String, Int) -> Unit,
        fail: (String, Int) -> Unit
    ) {
        // Deletion and both callbacks run inside a task handed to ThreadEnv.io(), so the method
        // returns before the outcome is known.
        ThreadEnv.io().execute {
            L.i("MediaTranscodingWrapper", "clearVideoThumbnails,path=$thumbnailDir")
            if (delete(thumbnailDir)) {
                L.i("MediaTranscodingWrapper", "clearVideoThumbnails,success")
                success("success", 0)
            } else {
                L.i("MediaTranscodingWrapper", "clearVideoThumbnails,fail")
                fail("fail", 1)
            }
        }
    }

    /**
     * Cancelling with interruption lets a running extraction notice at its next frame and exit
     * without invoking either callback.
     */
    fun clearRes() {
        if (currentTask != null && currentTask?.isDone == false) {
            currentTask?.cancel(true)
        }
        currentTask = null
        executorService?.shutdownNow()
        executorService = null
    }

    /**
     * Get video thumbnails
     *
     * @param context Context
     * @param srcVideoPath video file path
     * @param outputDir Thumbnail storage folder
     * @param startClipMillSec Start time, unit ms
     * @param endClipMillSec End time, unit ms
     * @param thumbCount Thumbnail quantity
     * @param dstWidth Wide
     * @param dstHeight high
     */
    fun getVideoThumbnails(
        context: Context,
        srcVideoPath: String,
        outputDir: String,
        startClipMillSec: Long,
        endClipMillSec: Long,
        thumbCount: Int,
        dstWidth: Int,
        dstHeight: Int,
        success: (mediaPathList: List<String>, retCode: Int) -> Unit,
        fail: (msg: String, retCode: Int) -> Unit
    ) {
        L.i(
            TAG,
            "getVideoThumbnails,path=$srcVideoPath,start=$startClipMillSec,end=$endClipMillSec,count=$thumbCount,dstWidth=$dstWidth,dstHeight=$dstHeight"
        )

        //Check parameters
        val videoInfo = getVideoInfo(context, srcVideoPath)
        // The end is clamped to the video's length, e.g. a 6000 ms video asked for 0 to 10000 is
        // sampled over 0 to 6000.
        var endClip = endClipMillSec
        if (endClipMillSec > videoInfo.duration) {
            endClip = videoInfo.duration
        }

        val isParamsError = !checkClipVideoParams(
            context, srcVideoPath, startClipMillSec, endClip, fail
        )
        if (isParamsError) {
            // checkClipVideoParams has already reported the failure
            L.i(TAG, "getVideoThumbnails, params error")
            return
        }
        if (thumbCount < 1 || dstWidth < 1 || dstHeight < 1) {
            L.i(TAG, "getVideoThumbnails, params error")
            fail("params error", 1)
            return
        }
        if (TextUtils.isEmpty(srcVideoPath)) {
            L.i(TAG, "getVideoThumbnails, params error")
            fail("params error", 1)
            return
        }

        L.i(TAG, "getVideoThumbnails,dir=$outputDir")
        makeRootDirectory(outputDir)

        // Only the latest request keeps running; the cancelled one returns silently, so its caller
        // receives neither success nor fail.
        if (currentTask != null && currentTask?.isDone == false) {
            currentTask?.cancel(true)
        }

        currentTask =
            (executorService ?: Executors.newSingleThreadExecutor().also { executorService = it }).submit {
                extractFrames(
                    srcVideoPath,
                    outputDir,
                    startClipMillSec,
                    endClip,
                    thumbCount,
                    dstWidth,
                    dstHeight,
                    success,
                    fail
                )
            }
    }

    private fun extractFrames(
        videoPath: String,
        outPutDir: String,
        start: Long,
        end: Long,
        count: Int,
        width: Int,
        height: Int,
        success: (List<String>, Int) -> Unit,
        fail: (String, Int) -> Unit
    ) {

        // Initialize MediaMetadataRetriever
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
        } catch (ie: IllegalArgumentException) {
            // Released here because the later release calls are not reached on this path.
            retriever.release()
            L.e(TAG, "getVideoThumbnails setDataSource error=" + ie.message)
            fail("videoPath invalid", 3)
            return
        }
        // Span and interval are in milliseconds; e.g. start 0, end 10000, count 4 gives an
        // interval of 2500 and frames at 0, 2500, 5000 and 7500 ms, so the end itself is never
        // sampled.
        val durationUs = end - start
        // Calculate the interval between each frame extraction
        val interval = durationUs / count

        val mediaPathList: MutableList<String> = ArrayList()

        try {
        for (i in 0 until count) {
            if (Thread.currentThread().isInterrupted) {
                retriever.release()
                return
            }
            val timeTxt = start + i * interval
            // getFrameAtTime takes microseconds, hence the factor of 1000; the millisecond value
            // names the file.
            val timeUs = timeTxt * 1000
            // Get the frame bitmap at the specified time position
            val bitmap = retriever.getFrameAtTime(timeUs)
            // Frames the retriever cannot return are skipped, so the success list may be shorter
            // than count.
            if (bitmap != null) {
                // Resize the bitmap and save it to a file
                val fileName = saveFrameToFile(bitmap, outPutDir, timeTxt, width, height)
                if (fileName.isNotEmpty()) {
                    mediaPathList.add(fileName)
                    L.i(TAG, "getVideoThumbnails file=$fileName")
                } else {
                    L.i(TAG, "getVideoThumbnails save file fail")
                }
            }
            bitmap?.recycle()
        }
        } catch (e: Exception) {
            retriever.release()
            L.e(TAG, "getVideoThumbnails extract error=" + e.message)
            fail("fail", 1)
            return
        }
        retriever.release()
        success(mediaPathList, 0)
    }

    private fun saveFrameToFile(
        bitmap: Bitmap, outPutDir: String,
        time: Long,
        dstWidth: Int,
        dstHeight: Int
    ): String {

        val srcWidth = bitmap.width
        val srcHeight = bitmap.height
        // The longer source side takes its target size and the other follows the aspect ratio:
        // 1920x1080 into 320x320 gives 320x180, while 1080x1920 gives 180x320; square frames take
        // the else branch and use dstHeight for both sides.
        val widthHeight = srcWidth.toFloat() / srcHeight

        var scaledWidth = dstWidth
        var scaledHeight = dstHeight
        if (srcWidth > srcHeight) {
            scaledHeight = Math.round(scaledWidth / widthHeight)
        } else {
            scaledWidth = Math.round(scaledHeight * widthHeight)
        }

        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
        if (scaledBitmap != null) {
            // Files are named by the frame's millisecond time, so a thumbnail already on disk for
            // the same time is kept, since writeToFile returns early for existing files.
            val fileName = outPutDir + "/" + "thumbnail_" + time + ".jpg"

            writeToFile(scaledBitmap, fileName, 90)
            scaledBitmap.recycle()
            return fileName
        }
        return ""
    }
}
