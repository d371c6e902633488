/*
 * Uploads one local file in stages: it gets a storage sign, PUTs the file to the signed URL with
 * OkHttp, asks the server to check the upload by its token, and, when the check returns a polling
 * token, polls until a result reports end. Subclasses supply only the content type. startUpload
 * stores the callback that every stage reports to, resets errorCount and sets the polling limits,
 * so it must run before any other stage. Delayed polls are queued on a main-looper Handler, which
 * onDestroy clears.
 */
package com.calverex.smart.file.uploader.impl

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.bean.StorageSign
import com.calverex.smart.file.uploader.business.FileUploadBusiness
import com.calverex.smart.file.uploader.interf.IFileUploader
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * delayTime is in seconds and pollMaxCount caps failed polls. Non-positive values leave the
 * defaults of 2000 ms and 5.
 */
@Keep
abstract class FileUploader @JvmOverloads constructor(
    val bizType: String,
    var file: File,
    val delayTime: Float = 2F,
    val pollMaxCount: Int = 5
) : IFileUploader {

    /**
     * Counts only failed poll requests, not every poll. startUpload replaces it with pollMaxCount
     * when that is positive.
     */
    var MAX_POLLING_TIMES = 5
    /**
     * Rises on each failed poll during one upload. Successful polls never reset it.
     */
    var errorCount: Int = 0

    private val business: FileUploadBusiness = FileUploadBusiness()
    /**
     * Assigned only in startUpload. Running any stage before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: IThingResultCallback<FileUploadResult>
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Milliseconds between polls. For example, delayTime 1.5 becomes 1500.
     */
    var delays: Long = 2000L;

    var tag: String = FileUploader::class.java.simpleName

    abstract fun getContentType(): String

    override fun startUpload(callback: IThingResultCallback<FileUploadResult>) {
        this.callback = callback
        // Resetting here gives a reused uploader a fresh retry budget.
        this.errorCount = 0
        // For example, 0.5 becomes 500 ms. A non-positive delayTime keeps the current delays
        // value.
        if (delayTime > 0) {
            delays = (delayTime * 1000).toLong()
        }
        if (pollMaxCount > 0) {
            MAX_POLLING_TIMES = pollMaxCount
        }
        execute()
    }

    private fun execute() {
        // Both validation failures report an empty error code.
        if (!file.exists()) {
            callback.onError("", "file cannot be null or file not exist")
            return
        }
        if (file.isDirectory) {
            callback.onError("", "file cannot be a directory")
            return
        }

        business.getStorageSign(
            file.name, bizType, object : Business.ResultListener<StorageSign> {
                override fun onFailure(
                    bizResp: BusinessResponse,
                    storageSign: StorageSign?,
                    apiName: String?
                ) {
                    callback.onError(bizResp.errorCode, bizResp.errorMsg)
                }

                override fun onSuccess(
                    bizResp: BusinessResponse,
                    storageSign: StorageSign?,
                    apiName: String?
                ) {
                    // A successful reply without a body still ends the upload with an error.
                    if (storageSign == null) {
                        callback.onError("", "internal error,storageSign cannot be null")
                        return;
                    }
                    executeUpload(file, storageSign, callback)
                }

            })
    }

    private fun executeUpload(
        file: File,
        storageSign: StorageSign,
        callback: IThingResultCallback<FileUploadResult>
    ) {
        // The content type comes from the subclass. In OkHttp 3, parse returns null for a
        // malformed string, and the body is then sent without a type.
        val mediaType = MediaType.parse(getContentType())
        val request = Request.Builder()
            .url(storageSign.action)
            .put(RequestBody.create(mediaType, file))
        // Every header pair returned in the sign is added to the PUT as given.
        if (storageSign.headers.isNotEmpty()) {
            val it = storageSign.headers.iterator()
            while (it.hasNext()) {
                val entery = it.next()
                request.addHeader(entery.key, entery.value)
            }
        }
        val request_fin = request.build()
        L.i(tag, "net...... ")
        // OkHttp runs these callbacks on its own dispatcher thread, so the check stage and any
        // error report begin off the main thread.
        ThingSmartNetWork.getOkHttpClient().newCall(request_fin).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The exception message serves as both error code and message, and it may be null.
                callback.onError(e.message, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                L.i(tag, "request......")
                // Only the status matters here. Closing the body releases the connection.
                response.body()?.close()
                // isSuccessful means a 2xx status. Any other status reports the HTTP code as the
                // error code.
                if (response.isSuccessful) {
                    L.i(tag, "checkt request......")
                    checkUploadFile(storageSign)
                } else {
                    L.e(tag, "error request......")
                    callback.onError(response.code().toString(), response.message())
                }
            }


        })
    }

    /**
     * Confirms the upload with the sign's token. A reply that carries a polling token is not final
     * yet.
     */
    internal fun checkUploadFile(storageSign: StorageSign) {
        business.checkFile(
            storageSign.token, object : Business.ResultListener<FileUploadResult> {
                override fun onFailure(
                    bizResp: BusinessResponse?,
                    result: FileUploadResult?,
                    apiName: String?
                ) {
                    // bizResp is nullable here, so the code and message passed on may be null.
                    callback.onError(bizResp?.errorCode, bizResp?.errorMsg)
                }

                override fun onSuccess(
                    bizResp: BusinessResponse?,
                    result: FileUploadResult?,
                    apiName: String?
                ) {
                    L.e(tag, "checkuploadFail request......")
                    if (result == null) {
                        callback.onError("", "internal error,FileUploader # result cannot be null")
                        return
                    }
                    // A non-empty polling token switches to polling. Otherwise the check result
                    // itself is the final answer.
                    if (!TextUtils.isEmpty(result.pollingToken)) {
                        checkLargeFileByPolling(result)
                    } else {
                        callback.onSuccess(result)
                    }
                }

            })
    }

    /**
     * Runs one poll per call and schedules the next call through the handler, unless the result
     * given is already marked end.
     */
    internal fun checkLargeFileByPolling(result: FileUploadResult) {
        // end is a nullable Boolean, and null counts as not finished.
        if (result.end != null && result.end) {
            callback.onSuccess(result)
            return
        }
        // With a null polling token, this call makes no request and invokes no callback.
        result.pollingToken?.let {
            business.pollingLargeFile(
                it,
                object : Business.ResultListener<FileUploadResult> {
                    override fun onFailure(
                        bizResp: BusinessResponse?,
                        pollResult: FileUploadResult?,
                        apiName: String?
                    ) {
                        // With the limit at 5, failures one to four retry after delays, and the
                        // fifth reports the error.
                        errorCount++;
                        if (errorCount >= MAX_POLLING_TIMES) {
                            callback.onError(bizResp?.errorCode, bizResp?.errorMsg)
                        } else {
                            // The retry reuses the same result, and so the same token.
                            handler.postDelayed({ checkLargeFileByPolling(result) }, delays)
                        }
                    }

                    override fun onSuccess(
                        bizResp: BusinessResponse?,
                        pollResult: FileUploadResult?,
                        apiName: String?
                    ) {
                        if (pollResult == null) {
                            callback.onError("", "internal error,FileUploader#140 p1 cannot be null")
                            return
                        }
                        // A complete answer is polled with its own token after the configured delay,
                        // otherwise the previous result is polled again.
                        if (pollResult.end != null && pollResult.end) {
                            callback.onSuccess(pollResult);
                        } else if (!TextUtils.isEmpty(pollResult.fileId) && !TextUtils.isEmpty(pollResult.publicUrl) && !TextUtils.isEmpty(
                                pollResult.pollingToken
                            )
                        ) {
                            handler.postDelayed({ checkLargeFileByPolling(pollResult) }, delays)
                        } else {
                            // This fallback uses a fixed 2000 ms instead of delays. Successful but
                            // incomplete polls never raise errorCount.
                            handler.postDelayed({ checkLargeFileByPolling(result) }, 2000L)
                        }
                    }

                })
        }
    }

    override fun onDestroy() {
        // A null token removes every pending delayed poll before the business requests are
        // released.
        handler.removeCallbacksAndMessages(null)
        business.onDestroy()
    }
}
