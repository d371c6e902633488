/*
 * Holds the task id, keys, URI and URL of one image, and turns its URI string into a local File.
 * videoThumbFile reads videoThumbUriToPath, which parses imageUri and keeps only its path part.
 * When that path is empty it returns null and writes a debug log carrying taskId.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean

import androidx.annotation.Keep
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.utilscore.logger.ThingLogUtil
import java.io.File

@Keep
class ImageBean(private val reactContext: ReactApplicationContext) {

    var destFile: File? = null

    /**
     * 任务Id
     */
    var taskId = ""

    /**
     * 任务ImageUri
     */
    var imageUri = ""

    /**
     * 图片本地密钥
     */
    var localKey = ""

    /**
     * 图片云端密钥
     */
    var cloudKey = ""

    /**
     * 图片URL
     */
    var imageUrl = ""

    val videoThumbFile: File?
        get() {
            val path = videoThumbUriToPath
            if (path.isNotEmpty()) {
                return File(path)
            }
            ThingLogUtil.d("ImageBean", "taskId $taskId ,getVideoThumbFile failed")
            return null
        }

    val videoThumbUriToPath: String
        get() {
            val imageUri = imageUri
            val imageUriRealPath = imageUri.let { android.net.Uri.parse(it).path } ?: ""
            return if (imageUriRealPath.isNotEmpty()) {
                imageUriRealPath
            } else {
                ""
            }
        }

}
