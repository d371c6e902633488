/*
 * Encrypts a local file and uploads it with an HTTP PUT through a shared OkHttp client, which is
 * built on first use. That client takes its timeouts, dispatcher, certificate pinning, DNS,
 * protocol and TLS settings from the network configuration. Every call in flight is kept in a
 * list, so cancelFileUpload can cancel them all. Progress is posted to the main thread, and a
 * network failure is reported there too. An HTTP response is reported on OkHttp's callback thread.
 * The encrypted copy is deleted after either outcome.
 */
package com.calverex.smart.ipc.panel.api.base.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.HttpEventListener
import com.calverex.smart.android.network.http.dns.ThingOKHttpDNS
import com.calverex.smart.android.network.http.pin.ThingCertificatePinner
import com.calverex.smart.android.network.request.ThingSmartNetWorkExecutorManager
import com.calverex.smart.android.network.util.TLSSocketFactory
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil
import com.calverex.smart.camera.audiomanager.network.AudioUploadBody
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.math.min
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class UploadFileHelper(private val context: Context) {

    companion object {
        const val TAG = "UploadFileHelper"
    }

    /**
     * The error constructor leaves errCode at -1 and puts the code only into the text. For example
     * ("404", "Not Found") gives errMsg "errCode:404, errMsg:Not Found", errCode -1 and isSuccess
     * false.
     */
    class FileUploadData {
        var url: String = ""
        var isSuccess: Boolean = false
        var id: Int = -1
        var errMsg: String = ""
        var errCode: Int = -1
        var isCanceled = false

        constructor(errCode: String?, errMsg: String?) {
            this.errMsg = "errCode:$errCode, errMsg:$errMsg"
        }

        constructor(url: String, id: Int) {
            this.isSuccess = true
            this.errCode = 0
            this.url = url
            this.id = id
        }

        /**
         * Keeps every default: isSuccess false, id -1, errCode -1 and empty strings.
         */
        constructor()

        /**
         * isCanceled is left out of this text.
         */
        override fun toString(): String {
            return "FileUploadData(isSuccess=$isSuccess, url='$url', id=$id, errMsg='$errMsg', errCode=$errCode)"
        }
    }

    /**
     * This list is touched from the caller's thread and from OkHttp callback threads, so every
     * access synchronizes on the list itself.
     */
    private val mFileUploadCallArray = ArrayList<Call>()
    /**
     * Kotlin's default lazy is synchronized, so concurrent first uploads still share one client.
     */
    private val mOkHttpClient by lazy {
        newOkHttpClient()
    }
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Pinning is used only when the configuration enables it and packet capture is off.
     */
    private fun isSupportSSLPinning(): Boolean = !ThingSmartNetWork.mPacketCaptureEnabled &&
            ThingSmartNetWork.getThingSmartNetWorkConfig().isSupportSSLPinning

    private fun newOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.eventListenerFactory(HttpEventListener.FACTORY)
        // Uses the shared network executor when one is provided. Otherwise OkHttp's default
        // dispatcher applies.
        ThingSmartNetWorkExecutorManager.getNetWorkExcuter()?.let {
            builder.dispatcher(Dispatcher(it))
        }
        if (isSupportSSLPinning()) {
            L.d("UploadHelper", "isSupportSSLPinning")
            // If createPinner returns null, the client is built without pinning even though
            // pinning is supported.
            val pinner = ThingCertificatePinner().createPinner()
            pinner?.let {
                L.d("UploadHelper", "builder.certificatePinner")
                builder.certificatePinner(it)
            } ?: run {
                L.i("UploadHelper", "builder do not set certificatePinner!")
            }
        }

        builder.dns(ThingOKHttpDNS.getInstance())
        // When mSdk is false, the client is limited to HTTP/1.1 alone.
        if (!ThingSmartNetWork.mSdk) {
            val protocolList = ArrayList<Protocol>()
            protocolList.add(Protocol.HTTP_1_1)
            builder.protocols(protocolList)
            L.d("UploadHelper", "enable protocol 1.1")
        }
        // Catching Throwable also catches the AssertionError thrown by the two helpers below. When
        // that happens, the failure is logged and the client keeps OkHttp's default TLS setup.
        try {
            val trustManager = systemDefaultTrustManager()
            val sslSocket = systemDefaultSslSocketFactory(trustManager)
            builder.sslSocketFactory(TLSSocketFactory(sslSocket), trustManager)
            L.d("UploadHelper", "enable support protocols")
        } catch (e: Throwable) {
            L.e("UploadHelper", "enable support protocols error" + e.message)
        }
        return builder.build()
    }

    private fun systemDefaultSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            return sslContext.socketFactory
        } catch (e: GeneralSecurityException) {
            L.e("UploadHelper", "The system has no SSLSocketFactory")
            throw AssertionError()
        }
    }

    private fun systemDefaultTrustManager(): X509TrustManager {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Exactly one X509TrustManager is required. The IllegalStateException is not a
            // GeneralSecurityException, so it passes up to the catch in newOkHttpClient.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + trustManagers.contentToString())
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            L.e("UploadHelper", "The system has no X509TrustManager")
            throw AssertionError()
        }
    }

    fun cancelFileUpload() {
        // Copies the list under the lock and cancels outside it, so callbacks that remove calls at
        // the same time cannot disturb the loop. Each cancelled call then ends in onFailure with
        // isCanceled true.
        val calls = synchronized(mFileUploadCallArray) { ArrayList(mFileUploadCallArray) }
        for (fileUploadCall in calls) {
            fileUploadCall.cancel()
        }
    }

    fun fileUpload(
        url: String,
        file: File,
        key: String,
        headers: Map<String, String>,
        progress: (Float) -> Unit,
        callback: (FileUploadData) -> Unit
    ): Call? {
        // An empty URL reports the error at once on the caller's thread and returns null, before
        // any file is encrypted.
        if (TextUtils.isEmpty(url)) {
            L.i(TAG, "fileUpload invoke fail")
            callback.invoke(FileUploadData("-1", "fileUpload url is empty"))
            return null
        }
        L.i(TAG, "fileUpload url:$url")
        val type = getMimeType(file)

        val mediaType = MediaType.parse(type)
        L.i(TAG, "encryptFile start")
        // Encryption runs on the calling thread before the request is queued. The encrypted file,
        // not the original, is sent and later deleted.
        val encryptFile = FileEncryptionUtil.encryptFile(context, key, file)
        L.i(TAG, "encryptFile end")
        val requestBody = AudioUploadBody(
            RequestBody.create(mediaType, encryptFile)
        ) {
            // Progress is capped so the bar never reaches 1.0 from here; for example 1.0 is shown
            // as 0.99. Completion is signalled only through callback.
            mMainHandler.post { progress(min(it, 0.99f)) }
        }
        val builder = Request.Builder()
            .url(url)
            .put(requestBody)

        headers.forEach { (name, value) -> builder.addHeader(name, value) }

        val request = builder.build()
        val uploadCall = mOkHttpClient.newCall(request)
        // The call is added before enqueue so that cancelFileUpload can see it straight away.
        synchronized(mFileUploadCallArray) { this.mFileUploadCallArray.add(uploadCall) }
        uploadCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                L.i(TAG, "fileUpload fail: ${e.message}")
                // The failure result is posted to the main thread. isCanceled lets the caller tell
                // a cancellation apart from a network error.
                mMainHandler.post {
                    val data = FileUploadData("-1", e.message)
                    data.isCanceled = call.isCanceled
                    callback.invoke(data)
                }
                // Deletion and list removal run on the OkHttp thread at once, without waiting for
                // the posted callback.
                encryptFile.delete()
                synchronized(mFileUploadCallArray) { this@UploadFileHelper.mFileUploadCallArray.remove(uploadCall) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is closed first because only the status code and message are read.
                response.close()
                if (!response.isSuccessful) {
                    L.i(TAG, "fileUpload fail, code:${response.code()}")
                    // Unlike onFailure, this runs directly on OkHttp's thread. For example a 403
                    // gives errMsg "errCode:403, errMsg:…" while errCode stays -1.
                    callback.invoke(FileUploadData(response.code().toString(), response.message()))
                } else {
                    L.i(TAG, "fileUpload success, url:$url")
                    // On success the result carries the request URL and id 0.
                    callback.invoke(FileUploadData(url, 0))
                }
                encryptFile.delete()
                synchronized(mFileUploadCallArray) { this@UploadFileHelper.mFileUploadCallArray.remove(uploadCall) }
            }
        })
        // The caller can cancel this single call, which ends in onFailure with isCanceled true.
        return uploadCall
    }

    /**
     * Takes the extension from the file's absolute path and maps it to a MIME type. A missing or
     * unknown extension gives an empty string rather than null.
     */
    fun getMimeType(file: File): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        var type: String? = ""
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (type == null) {
                type = ""
            }
        }
        L.i(TAG, "type:$type")
        return type
    }

}
