/*
 * Carries the state of one video task: its URI, dimensions, duration, size, keys, upload URL,
 * progress, cancel flag, error response and a React Native callback, plus a nested ImageBean for
 * the cover. videoFile maps videoUri to a File the same way the cover path is derived: parse the
 * URI, keep its path, and return null when that path is empty. callBack is lateinit, so it must be
 * assigned before any read, or the read throws.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean

import androidx.annotation.Keep
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.http.BusinessResponse
import java.io.File

/**
 * Each instance builds its own cover ImageBean from the context passed in, so the cover starts
 * with empty strings and no destFile.
 */
@Keep
class VideoBean(reactContext: ReactApplicationContext) {

    var destFile: File? = null


    /**
     * 任务Id
     */
    var taskId = ""

    /**
     * 文件Id
     */
    var fileId = 0L

    /**
     * 视频名称
     */
    var name = ""

    /**
     * 是否保存错误信息
     */
    var saveErrorInfo: Boolean = false

    /**
     * 视频Uri
     */
    var videoUri = ""

    /**
     * 视频宽度
     */
    var videoWidth: Int = 0

    /**
     * 视频高度
     */
    var videoHeight: Int = 0

    /**
     * 视频封面信息
     */
    var videoThumb = ImageBean(reactContext)

    /**
     * 视频本地密钥
     */
    var localKey = ""

    /**
     * 视频云端密钥
     */
    var cloudKey = ""

    /**
     * 视频URL
     */
    var videoUrl = ""

    /**
     * 视频进度
     */
    var progress = 0

    /**
     * 视频时长
     */
    var duration = 0

    /**
     * 视频大小
     */
    var size = 0

    /**
     * 是否取消
     */
    var isCancel = false

    /**
     *callBack
     */
    lateinit var callBack: Callback

    /**
     * 错误信息
     */
    var error = BusinessResponse()

    /**
     * Recomputed on every read from the current videoUri, so changing videoUri changes the File
     * returned.
     */
    val videoFile: File?
        get() {
            val path = videoUriToPath
            if (path.isNotEmpty()) {
                return File(path)
            }
            return null
        }

    private val videoUriToPath: String
        get() {
            // A null path from Uri.parse becomes the empty string, so videoFile returns null
            // rather than File("").
            val imageUriRealPath = videoUri.let { android.net.Uri.parse(it).path } ?: ""
            return if (imageUriRealPath.isNotEmpty()) {
                imageUriRealPath
            } else {
                ""
            }
        }


}
