/*
 * Cuts a time range out of a video and re-encodes it as H.264, with its size and bitrate chosen
 * from a quality level, through the MediaTranscoding library. clipVideo clamps the end time to the
 * video's duration, validates the parameters with checkClipVideoParams, checks that the level is
 * between 1 and 4, and builds a timestamped output path. transcode then fits the source into the
 * level's box, chooses a bitrate, builds the output format and starts the transform. A
 * TranscodeListener delivers the result to the success or fail callback. One transformer is
 * created per wrapper in init, is stopped by cancelClipVideo for a given request id, and is freed
 * by release.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.transcoding

import android.content.Context
import android.media.MediaFormat
import android.net.Uri
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipBean
import com.calverex.smart.plugin.tunicommonmediamanager.utils.checkClipVideoParams
import com.calverex.smart.plugin.tunicommonmediamanager.utils.getVideoInfo
import com.calverex.smart.plugin.tunicommonmediamanager.utils.getVideoResolution
import com.calverex.smart.plugin.tunicommonmediamanager.utils.makeFilePath
import com.calverex.smart.transcode.MediaTranscoding
import com.calverex.smart.transcode.TransformationOptions
import com.calverex.smart.transcode.source.MediaRange
import java.util.UUID
import java.util.concurrent.TimeUnit

class MediaTranscodingWrapper(context: Context) {

    /**
     * The transformer is assigned once in init.
     */
    private val mediaTransformer: MediaTranscoding?

    private fun transcode(context:Context,srcPath: String, targetVideoFilePath: String, level: Int
                  , startTime: Long, endTime: Long,success:(msg:String,code:Int)->Unit,fail:(msg:String,code:Int)->Unit){
        // The level picks a landscape target box. An unknown level falls back to 1280x720,
        // although clipVideo only passes levels 1 to 4.
        var requestH = 0
        var requestW = 0
        if (level == VideoLevel.Level_480_854_1572.level) {
            requestW = 854
            requestH = 480
        } else if (level == VideoLevel.Level_540_960_2128.level) {
            requestW = 960
            requestH = 540
        } else if (level == VideoLevel.Level_720_1280_3145.level) {
            requestW = 1280
            requestH = 720
        } else if (level == VideoLevel.Level_1080_1920_3500.level) {
            requestW = 1920
            requestH = 1080
        } else {
            requestW = 1280
            requestH = 720
        }
        val videoResolution = getVideoResolution(context,srcPath)
        if (videoResolution.width <= 0 || videoResolution.height <= 0) {
            L.e(TAG,"clipVideo, get video resolution fail")
            // An unreadable resolution is reported with code 3 and no transform is started.
            fail("get video resolution fail",3)
            return
        }

        // Milliseconds become microseconds for MediaRange, so 1500 ms becomes 1,500,000 µs.
        val startUs = TimeUnit.MILLISECONDS.toMicros(startTime)
        val endUs = TimeUnit.MILLISECONDS.toMicros(endTime)
        val videoRange = MediaRange(startUs, endUs)
        // Each call uses a new random id for its transform request.
        val requestId = UUID.randomUUID().toString()
        val options: TransformationOptions = TransformationOptions.Builder()
            .setSourceMediaRange(videoRange)
            .setRemoveMetadata(true)
            .build()

        val srcUri: Uri = Uri.parse(srcPath)

        // 竖屏视频时交换目标宽高
        if (videoResolution.width < videoResolution.height) {
            // Portrait sources flip the box: level 3 with a 1080x1920 source targets 720x1280.
            val temp = requestW
            requestW = requestH
            requestH = temp
        }
        var dstW = requestW
        var dstH = requestH
        // Larger sources are scaled by the smaller ratio so that both sides fit, and each side is
        // rounded down to a multiple of 4. Example: 1000x3000 at level 1 uses the box 480x854. The
        // min ratio is 0.2847, which gives 285 and 854, and those become 284x852.
        if (videoResolution.width > dstW || videoResolution.height > dstH) {
            val ratio = dstW.toFloat() / videoResolution.width.toFloat()
            val ratio2 = dstH.toFloat() / videoResolution.height.toFloat()
            val minRatio = kotlin.math.min(ratio, ratio2)
            dstW = Math.round(videoResolution.width * minRatio) / 4 * 4
            dstH = Math.round(videoResolution.height * minRatio) / 4 * 4
        } else {
            // Sources that already fit keep their exact size: they are not upscaled and not
            // rounded to a multiple of 4.
            dstW = videoResolution.width
            dstH = videoResolution.height
        }
        val dstBitrate = getVideoBitrate(dstW,dstH)
        L.i(TAG,"clipVideo, requestW=" + requestW + ",requestH=" + requestH
                + ",dstW=" + dstW + ",dstH=" + dstH
                + ",videoW=" + videoResolution.width + ",videoH=" + videoResolution.height
                + ",dstBitrate=" + dstBitrate
        )
        // The output is fixed at 30 fps with a key frame every 5 seconds.
        val outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, dstW, dstH)
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, dstBitrate)
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5)

        mediaTransformer?.transform(requestId, srcUri,targetVideoFilePath,outputFormat,null
            ,TranscodeListener(success,targetVideoFilePath,fail),options
        )
    }

    private fun getVideoBitrate(dstW:Int,dstH:Int):Int{
        // The bitrate is tiered by pixel area. Example: 960x540 is 518,400, which is at most
        // 720*720, so it gets 2,128,000. 1280x720 is 921,600, which gets 3,145,000. Areas above
        // 1920x1080 also get 3,145,000.
        val wh = dstW * dstH
        var bit = if (wh <= (854 * 480)) {
            1572000
        } else if (wh <= (720 * 720)) {
            2128000
        } else if (wh <= (1280 * 720)) {
            3145000
        } else if (wh <= (1920 * 1080)) {
            3500000
        } else {
            3145000
        }
        return bit
    }

    fun cancelClipVideo(requestId: String) {
        // The id must match the one that was passed to transform.
        mediaTransformer?.cancel(requestId)
    }

    /**
     * 裁剪视频
     */
    fun clipVideo(context: Context,srcVideoPath: String, destDir: String, params: VideoClipBean,success:(msg:String,code:Int)->Unit,fail:(msg:String,code:Int)->Unit) {
        L.i(TAG,"clipVideo,level=" + params.level.toInt() + ",path=" + srcVideoPath
                + ",start=" + params.startTime.toLong() + ",end=" + params.endTime.toLong()
                + ",destDir=" + destDir
        )
        val info = getVideoInfo(context,srcVideoPath)
        var endTime = params.endTime.toLong()
        // Only the end time is clamped to the duration, and start is passed on as given.
        if (endTime > info.duration) {
            endTime = info.duration
        }
        if (!checkClipVideoParams(context,srcVideoPath,params.startTime.toLong(), endTime,fail)) {
            L.i(TAG,"clipVideo, params error")
            return
        }
        // The level is truncated to an integer before the range check.
        val level = params.level.toInt()
        // Levels outside 1..4 are logged and reported through fail.
        if (level >= VideoLevel.Level_480_854_1572.level && level <= VideoLevel.Level_1080_1920_3500.level) {
            // The file name uses the current time in milliseconds.
            val destVideoFile = makeFilePath(destDir, "/video_" + System.currentTimeMillis() + ".mp4")
            val destVideoPath = destVideoFile?.path ?: ""
            transcode(context,srcVideoPath,destVideoPath,level,params.startTime.toLong(), endTime,success,fail)
        } else {
            L.i(TAG,"clipVideo, video level params error")
            // A bad level is reported with code 1.
            fail("video level params error",1)
        }
    }

    /**
     * Only the integer values are read. clipVideo's range check compares against the first and
     * last constants, so these values must stay ordered and contiguous.
     */
    enum class VideoLevel(val level: Int) {
        Level_480_854_1572(1), Level_540_960_2128(2), Level_720_1280_3145(3), Level_1080_1920_3500(
            4
        )
    }

    fun release(){
        mediaTransformer?.release()
    }

    init {
        // The transformer is built with the application context, not with the context that was
        // passed in.
        mediaTransformer = MediaTranscoding(context.applicationContext)
    }

    companion object {
        const val TAG = "MediaTranscodingWrapper"
    }
}
