/*
 * Uploads an audio file in three chained steps: upload() asks UploadBusiness for a destination
 * URL, headers and key; fileUpload() encrypts the file with that key and PUTs the encrypted copy
 * through a lazily built OkHttp client; and uploadAudioInfo() then reports the file's metadata and
 * storage path so the server returns an id. Upload progress is posted to the main thread and held
 * below 1 until the metadata report succeeds. Each in-flight PUT is kept in a synchronized list so
 * onDestroy can cancel it. Every outcome reaches the caller as an AudioUploadData.
 */
package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.network.http.HttpEventListener
import com.calverex.smart.android.network.http.dns.ThingOKHttpDNS
import com.calverex.smart.android.network.http.pin.ThingCertificatePinner
import com.calverex.smart.android.network.request.ThingSmartNetWorkExecutorManager
import com.calverex.smart.android.network.util.TLSSocketFactory
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil
import com.calverex.smart.camera.audiomanager.network.bean.AudioUrlGetBean
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.math.min
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * @description: 音频文件帮助类
 */
class UploadHelper(private val context: Context) {

    companion object {
        const val TAG = "UploadHelper"
    }

    /**
     * Input for one upload: the file is read for its MIME type, encryption, size and duration,
     * while devId and code select the upload URL and, with name, go into the metadata report.
     */
    class AudioUploadParams(
        val file: File,
        val devId: String,
        val code: String,
        val name: String
    )

    /**
     * Result of an upload; the defaults describe a failure with errCode -1 and an empty message.
     */
    class AudioUploadData(
        var isSuccess: Boolean = false,
        var url: String = "",
        var id: Int = -1,
        var errMsg: String = "",
        var errCode: Int = -1
    ) {

        /**
         * The string code is only folded into errMsg and errCode keeps its default, so ("404",
         * "Not Found") gives errCode -1 and errMsg "errCode:404, errMsg:Not Found".
         */
        constructor(errCode: String?, errMsg: String?) : this() {
            this.isSuccess = false
            this.errMsg = "errCode:$errCode, errMsg:$errMsg"
        }

        /**
         * Success form: errCode becomes 0 and id is the server id, or -1 when the server gave
         * none.
         */
        constructor(url: String, id: Int) : this() {
            this.isSuccess = true
            this.errCode = 0
            this.errMsg = ""
            this.url = url
            this.id = id
        }

        override fun toString(): String {
            return "AudioUploadData(isSuccess=$isSuccess, url='$url', id=$id, errMsg='$errMsg', errCode=$errCode)"
        }
    }


    /**
     * Lazy, so the client and its TLS setup are built on the first PUT rather than when the helper
     * is created.
     */
    private val mOkHttpClient by lazy { newOkHttpClient() }

    /**
     * Calls started by fileUpload and not yet finished; the list is its own lock because OkHttp
     * callbacks add and remove entries from worker threads.
     */
    private val mFileUploadCallArray = ArrayList<Call>()

    /**
     * Posts fileUpload's progress and failure results to the main thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Nullable, so the ?. calls below do nothing when it is null.
     */
    private var uploadBusiness: UploadBusiness? = UploadBusiness()

    /**
     * Runs once the upload URL is known; encryption happens synchronously on the calling thread
     * before the PUT is enqueued.
     */
    private fun fileUpload(params: AudioUploadParams,audioUrlGetBean: AudioUrlGetBean, progress: (Float) -> Unit, callback: (AudioUploadData) -> Unit) {
        if (TextUtils.isEmpty(audioUrlGetBean.url)) {
            L.i(TAG, "fileUpload invoke fail")
            callback(AudioUploadData("-1", "fileUpload url is empty"))
            return
        }
        L.i(TAG, "fileUpload url:${audioUrlGetBean.url}")

        val mediaType = MediaType.parse(AudioFileUtils.getMimeType(params.file))
        L.i(TAG, "encryptFile start")
        val encryptedFile = FileEncryptionUtil.encryptFile(context,params.file, audioUrlGetBean.localKey)
        L.i(TAG, "encryptFile end")
        // Progress from the body is capped, so a reported 1.0 is shown as 0.99; the final 1 is
        // sent only after the metadata report succeeds.
        val requestBody = AudioUploadBody(RequestBody.create(mediaType, encryptedFile)) { percent ->
            mMainHandler.post {
                progress(min(percent, 0.99f))
            }
        }

        val request = Request.Builder()
            .url(audioUrlGetBean.url)
            .put(requestBody).apply {
                // Every header supplied with the URL is added to the PUT as given.
                audioUrlGetBean.headers.forEach { (key, value) ->
                    addHeader(key, value)
                }
            }.build()
        val uploadCall = mOkHttpClient.newCall(request)
        // Registered before enqueue so that onDestroy can cancel the call even before a callback
        // has run.
        synchronized(mFileUploadCallArray) { mFileUploadCallArray.add(uploadCall) }
        uploadCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                L.i(TAG, "fileUpload fail: ${e.message}")
                mMainHandler.post {
                    callback(AudioUploadData("-1", e.message))
                }
                // Only the encrypted copy is deleted; the caller's original file is left in place
                // on every outcome.
                encryptedFile.delete()
                synchronized(mFileUploadCallArray) { mFileUploadCallArray.remove(uploadCall) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing first releases the connection; code and message stay readable because
                // they do not come from the body.
                response.close()
                if (!response.isSuccessful) {
                    L.i(TAG, "fileUpload fail, code:${response.code}")
                    mMainHandler.post {
                        callback(AudioUploadData(response.code.toString(), response.message))
                    }
                    encryptedFile.delete()
                    synchronized(mFileUploadCallArray) { mFileUploadCallArray.remove(uploadCall) }
                    return
                }
                L.i(TAG, "fileUpload success, url:${audioUrlGetBean.url}")
                // Duration and size are then read from the original, unencrypted file, not from
                // the uploaded copy.
                uploadAudioInfo(params,audioUrlGetBean, progress, callback)
                encryptedFile.delete()
                synchronized(mFileUploadCallArray) { mFileUploadCallArray.remove(uploadCall) }
            }
        })
    }

    /**
     * 10-second timeouts, the shared network executor when one exists, optional certificate
     * pinning, custom DNS, and a TLS factory built on the platform trust manager.
     */
    private fun newOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        builder.eventListenerFactory(HttpEventListener.FACTORY)

        val netWorkExcuter: ExecutorService? =
            ThingSmartNetWorkExecutorManager.getNetWorkExcuter()
        if (netWorkExcuter != null) {
            val dispatcher = Dispatcher(netWorkExcuter)
            builder.dispatcher(dispatcher)
        }

        if (isSupportSSLPinning()) {
            L.d(TAG, "isSupportSSLPinning")
            val pinner: CertificatePinner? = ThingCertificatePinner().createPinner()
            if (pinner != null) {
                L.d(TAG, "builder.certificatePinner")
                builder.certificatePinner(pinner)
            } else {
                L.i(TAG, "builder do not set certificatePinner!")
            }
        }

        builder.dns(ThingOKHttpDNS.getInstance())
        // When mSdk is false, the client is limited to HTTP/1.1.
        if (!ThingSmartNetWork.mSdk) {
            val protocolList = ArrayList<Protocol>()
            protocolList.add(Protocol.HTTP_1_1)
            builder.protocols(protocolList)
            L.d(TAG, "enable protocol 1.1")
        }
        // Any failure here, including the AssertionError or IllegalStateException thrown by the
        // helpers below, is logged and the client keeps OkHttp's default SSL setup.
        try {
            val platformTrustManager = systemDefaultTrustManager()
            val socketFactory =
                systemDefaultSslSocketFactory(platformTrustManager)
            builder.sslSocketFactory(
                TLSSocketFactory(socketFactory),
                platformTrustManager
            )
            L.d(TAG, "enable support protocols")
        } catch (th: Throwable) {
            L.e(TAG, "enable support protocols error" + th.message)
        }
        return builder.build()
    }

    /**
     * Pinning is always off while packet capture is enabled; otherwise the network config decides.
     */
    private fun isSupportSSLPinning(): Boolean {
        return if (ThingSmartNetWork.mPacketCaptureEnabled) {
            false
        } else ThingSmartNetWork.getThingSmartNetWorkConfig().isSupportSSLPinning
    }

    private fun systemDefaultSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(trustManager), null)
            return sslContext.socketFactory
        } catch (e: GeneralSecurityException) {
            L.e(TAG, "The system has no SSLSocketFactory")
            // Turns a checked security failure into an error that newOkHttpClient's Throwable
            // catch handles.
            throw AssertionError()
        }
    }

    private fun systemDefaultTrustManager(): X509TrustManager {
        try {
            val trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Requires exactly one default trust manager of X509 type; anything else throws
            // IllegalStateException, which the GeneralSecurityException catch does not handle.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException(
                    "Unexpected default trust managers:" + trustManagers.contentToString()
                )
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            L.e(TAG, "The system has no X509TrustManager")
            throw AssertionError()
        }
    }

    /**
     * Sends metadata for an already uploaded file; "key" carries the encryption key used for the
     * PUT and "path" the storage key returned with the URL.
     */
    internal fun uploadAudioInfo(params: AudioUploadParams,audioUrlGetBean: AudioUrlGetBean, progress: (Float) -> Unit, callback: (AudioUploadData) -> Unit) {
        val audioFileInformation = AudioFileUtils.getAudioFileInformation(params.file.absolutePath)
        val parameterMap = mapOf(
            "devId" to params.devId,
            "code" to params.code,
            "name" to params.name,
            "duration" to audioFileInformation.durationMillis,
            "size" to params.file.length(),
            "key" to audioUrlGetBean.localKey,
            "bucket" to audioUrlGetBean.bucket,
            "path" to audioUrlGetBean.key
        )
        uploadBusiness?.uploadAudioInfo(parameterMap, object : Business.ResultListener<Int> {
            // Unlike fileUpload's results, this callback and progress(1f) are invoked directly on
            // whatever thread the listener runs on, not through mMainHandler.
            override fun onFailure(bizResponse: BusinessResponse?, data: Int?, error: String?) {
                L.i(TAG, "uploadAudioInfo fail, errorCode:${bizResponse?.errorCode}, errorMsg:${bizResponse?.errorMsg}")
                callback(AudioUploadData(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, data: Int?, error: String?) {
                L.i(TAG, "uploadAudioInfo success, id:${data}")
                progress(1f)

                callback(
                    AudioUploadData(
                        audioUrlGetBean.url,
                        data ?: -1
                    )
                )
            }

        })
    }


    /**
     * The list is copied under the lock and the calls are canceled outside it; a canceled call
     * goes to onFailure, which removes itself from the list and posts an error to the callback.
     */
    fun onDestroy() {
        uploadBusiness?.onDestroy()
        synchronized(mFileUploadCallArray) { mFileUploadCallArray.toList() }.forEach {
            it.cancel()
        }
    }

    /**
     * Entry point: a missing file fails at once with a default AudioUploadData (errCode -1, empty
     * errMsg) and no request is made.
     */
    fun upload(params: AudioUploadParams,progress: (Float) -> Unit, callback: (AudioUploadData) -> Unit) {
        if (!params.file.exists()) {
            callback(AudioUploadData())
            L.i(TAG, "upload file is null")
            return
        }
        L.i(TAG, "upload, file:${params.file.absolutePath}")

        uploadBusiness?.getAudioUploadUrl(params.devId, params.code, object : Business.ResultListener<AudioUrlGetBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: AudioUrlGetBean?, error: String?) {
                L.i(TAG, "getAudioUploadUrl success")
                // With null data, the callback reports a failure instead of running fileUpload.
                data?.let {
                    fileUpload(params,it, progress, callback)
                } ?: callback(AudioUploadData("-1", "getAudioUploadUrl data is null"))
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: AudioUrlGetBean?, error: String?) {
                L.i(TAG, "getAudioUploadUrl fail, errorCode:${bizResponse?.errorCode}, errorMsg:${error}")
                // The log shows the listener's error string, but the result carries bizResponse's
                // code and message, both possibly null.
                callback(AudioUploadData(bizResponse?.errorCode, bizResponse?.errorMsg))
            }
        })
    }
}
