/*
 * Downloads one encrypted image over the shared OkHttp client, decrypts the response stream into a
 * JPEG under the app's external Pictures folder and reports back through callbacks held on the
 * bean. addParams must run before downloadImage, because downloadImage does nothing while no bean
 * is stored. The bean's callbacks run on OkHttp's callback thread, while the album refresh is
 * posted to the UI thread. onDestroy cancels the most recently started call.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.ImageDownLoadBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EncryptUtils
import com.calverex.stencil.utils.AlbumUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * 加密图片下载管理类
 */
class ImageDownLoadManager(reactContext: ReactApplicationContext) {

    /**
     * Only the latest call is kept, so starting another download replaces it and onDestroy can
     * then cancel only the newer one.
     */
    private var newCall: Call? = null
    /**
     * Decrypted images go into an EncryptImage subfolder of the app-specific external Pictures
     * directory.
     */
    private val parentDir: String =
        "${reactContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}${File.separator}EncryptImage"
    private var mBean: ImageDownLoadBean? = null

    fun addParams(bean: ImageDownLoadBean) {
        mBean = bean
    }

    /**
     * 下载加密图片
     */
    fun downloadImage() {
        // Without a stored bean, no request is made and no callback fires.
        mBean?.let { imageBean ->
            val request = Request.Builder().url(imageBean.imagePath).build()
            newCall = ThingSmartNetWork.getOkHttpClient().newCall(request)
            newCall?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Network errors reach the caller through failureCb with an empty string.
                    imageBean.failureCb?.invoke("")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        // The unsuccessful response is closed before failure is reported, so its
                        // connection is released.
                        response.close()
                        imageBean.failureCb?.invoke("")
                        return
                    }
                    //获取源图片数据 InputStream
                    response.body?.let { body ->
                        //解密源图片数据
                        val targetFile =
                            File(parentDir, "${File.separator}image-${imageBean.taskId}.jpg")
                        // The body stream is decrypted straight into a file named from the task
                        // id; for example, taskId 7 gives image-7.jpg.
                        val file = EncryptUtils.decryptFile(
                            imageBean.encryptKey,
                            body.byteStream(),
                            targetFile
                        )
                        //通知相册数据更新
                        ThreadEnv.ui().execute {
                            AlbumUtils.getInstance().notifyAlbum(file.path, "image/jpg")
                        }
                        // The success payload carries only success = true and not the file path.
                        val map = Arguments.createMap().apply {
                            putBoolean("success", true)
                        }
                        imageBean.successCb?.invoke(map)

                    }
                }
            })

        }
    }

    fun onDestroy() {
        //取消下载
        newCall?.apply {
            // A call that is already cancelled is left alone.
            if (!isCanceled) {
                cancel()
            }
        }
    }
}
