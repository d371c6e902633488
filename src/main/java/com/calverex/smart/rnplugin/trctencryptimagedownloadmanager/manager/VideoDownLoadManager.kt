/*
 * Downloads encrypted videos, decrypts each response body into an MP4 under the app's external
 * Movies folder and reports progress and results to JavaScript as events. addParams stores the
 * bean that downloadVideo uses and immediately passes its taskId to successCb. downloadVideo then
 * either reports an already decrypted file or enqueues a call whose body is wrapped to report
 * progress. Calls are tracked by taskId so that cancelTask and onDestroy can stop them. Results go
 * through EventHelper with code 0 on success and 2 on failure.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download.DownloadResponseBody
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download.ProgressDownloadListenerImpl
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventHelper
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils
import com.calverex.stencil.utils.AlbumUtils
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

//视频加密文件解密下载
class VideoDownLoadManager(private val reactContext: ReactApplicationContext) {
    private val parentDir: String =
        "${reactContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}${File.separator}EncryptVideo"
    /**
     * Keyed by taskId. A repeated taskId overwrites the earlier entry, which can then no longer be
     * cancelled here. Entries are removed only by onDestroy.
     */
    private val callMap = HashMap<String, Call>()
    private var mBean: VideoDownLoadBean? = null

    fun addParams(bean: VideoDownLoadBean) {
        mBean = bean
        // This callback only acknowledges registration with the taskId, before any download has
        // started.
        bean.successCb?.invoke(bean.taskId)
    }

    fun cancelTask(taskId: String) {
        // An unknown taskId makes this a no-op.
        val call = callMap[taskId]
        call?.apply {
            if (!isCanceled()) {
                cancel()
            }
        }
    }

    fun downloadFail(bean: VideoDownLoadBean, errorMsg: String) {
        // The error code is cleared, and only the message tells the JavaScript side which step
        // failed.
        bean.error.errorCode = ""
        bean.error.errorMsg = errorMsg
        EventHelper().sendEvent(reactContext, bean, 2)
    }

    fun downloadSuccess(bean: VideoDownLoadBean, response: Response) {
        //获取源视频数据 InputStream
        val body = response.body ?: return
        //解密源视频数据
        val targetFile =
            File(parentDir, "${File.separator}video-${bean.fileId}${bean.deviceId}.mp4")
        val file = EncryptUtils.decryptFile(bean.encryptKey, body.byteStream(), targetFile)
        // A null result means decryption failed.
        if (file == null) {
            // A failed decryption leaves no file behind, so downloadVideo does not reuse it.
            targetFile.delete()
            downloadFail(bean, "video decrypt fail")
            return
        }
        // The path is set before sending, so the success event carries it.
        bean.videoUri = file.path
        EventHelper().sendEvent(
            reactContext,
            bean,
            0
        )
    }

    fun downloadVideo() {
        val bean = mBean ?: return
        //判断是否下载过了，如果已经下载过了就不重复下载
        val targetFile =
            File(parentDir, "${File.separator}video-${bean.fileId}${bean.deviceId}.mp4")
        // An existing file is reported as success without any network request.
        if (targetFile.exists()) {
            //文件已经存在
            bean.videoUri = targetFile.path
            EventHelper().sendEvent(reactContext, bean, 0)
            return
        }

        val request = Request.Builder().url(bean.videoPath).build()
        // A per-download client is derived from the shared one, so the progress interceptor does
        // not affect other requests.
        val client = ThingSmartNetWork.getOkHttpClient().newBuilder()
            .addNetworkInterceptor { chain ->
                val originalResponse = chain.proceed(chain.request())
                val body = originalResponse.body
                if (body == null) {
                    originalResponse.newBuilder().body(body).build()
                } else {
                    // Wrapping the body in DownloadResponseBody makes the read inside decryptFile
                    // report progress through ProgressDownloadListenerImpl.
                    originalResponse.newBuilder()
                        .body(DownloadResponseBody(body, ProgressDownloadListenerImpl(reactContext, bean)))
                        .build()
                }
            }.build()
        val call = client.newCall(request)

        // The call is registered before enqueue, so cancelTask can reach it as soon as the
        // download starts.
        callMap[bean.taskId] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadFail(bean, "video download onFailure")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    //下载成功
                    downloadSuccess(bean, response)
                } else {
                    downloadFail(bean, "video download onResponse")
                }
            }
        })
    }

    fun onDestroy() {
        //取消所有下载
        callMap.entries.forEach {
            val call = it.value
            if (!call.isCanceled()) {
                call.cancel()
            }
        }
        // After every tracked call has been cancelled, the map is emptied so no stale calls
        // remain.
        callMap.clear()
    }

    fun saveToAlbum(videoPath: String) {
        // Only the given path is announced to the album as video/mp4, and this is posted to the UI
        // thread.
        ThreadEnv.ui().execute {
            AlbumUtils.getInstance().notifyAlbum(videoPath, "video/mp4")
        }
    }
}
