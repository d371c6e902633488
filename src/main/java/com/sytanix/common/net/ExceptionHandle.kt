/*
 * Turns a Throwable from a network call into a user-facing message and an error code. Both results
 * go into the shared companion fields errorCode and errorMsg, and the message is also returned, so
 * read errorCode right after the call, before another call overwrites it. Being offline overrides
 * everything else. Otherwise the exception is reported and logged, then mapped in detail on
 * non-publish builds, or to a generic message on publish builds unless it is an ApiException with
 * a specific code.
 */
package com.sytanix.common.net

import com.google.gson.JsonParseException
import com.sytanix.baselib.net.exception.ApiException
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.NetworkUtil
import com.sytanix.common.resource.R
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.CrashUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.adapter.rxjava2.HttpException

class ExceptionHandle {
    companion object {
        const val TAG = "ExceptionHandle_"
        /**
         * Holds the last call's code. Every path through handleException assigns it, so it never
         * carries over from an earlier call.
         */
        var errorCode = ErrorStatus.UNKNOWN_ERROR
        /**
         * Resolved once when the companion is first touched, so AppContext must already be
         * initialised by then.
         */
        var errorMsg = AppContext.getInstance().getString(R.string.request_failed_try_again_later)

        fun handleException(e: Throwable): String {
            // Checked before anything else, so offline failures are neither reported nor logged.
            if (!NetworkUtil.isNetworkAvailable(AppContext.getInstance().context)) {
                errorMsg = AppContext.getInstance().getString(R.string.pls_check_net_normal)
                errorCode = ErrorStatus.NETWORK_ERROR
                return errorMsg
            }
            // Runs on both publish and non-publish builds for every exception raised while online.
            CrashUtils.postCatchedException(e)
            LogTools.debug(TAG, "e:$e")
            if (!AppGlobalManager.instance.isPublish) { // 测试服异常显示message否则显示一般性异常
                when {
                    e is SocketTimeoutException -> {
                        LogTools.debug(TAG, "net_connect_exception:${e.message}")
                        errorMsg = e.message
                        errorCode = ErrorStatus.NETWORK_ERROR
                    }
                    e is ConnectException -> {
                        LogTools.debug(TAG, "net_connect_exception:${e.message}")
                        errorMsg = e.message
                        errorCode = ErrorStatus.NETWORK_ERROR
                    }
                    // All three parse failures map to SERVER_ERROR.
                    e is JsonParseException
                            || e is JSONException
                            || e is ParseException -> {
                        LogTools.debug(TAG, "data_parse_exception:${e.message}")
                        errorMsg = e.message
                        errorCode = ErrorStatus.SERVER_ERROR
                    }
                    e is ApiException -> {
                        LogTools.debug(TAG, "the_server_returned_an_error:${e.message}")
                        // Strips the wrapper prefix: "java.lang.Throwable: token expired" becomes
                        // "token expired". The server's own code is kept.
                        errorMsg = "${e.message}".replace("java.lang.Throwable: ", "")
                        errorCode = e.code
                    }
                    e is UnknownHostException -> {
                        LogTools.debug(TAG, "net_connect_exception:${e.message}")
                        errorMsg = e.message
                        errorCode = ErrorStatus.NETWORK_ERROR
                    }
                    e is IllegalArgumentException -> {
                        errorMsg = e.message
                        errorCode = ErrorStatus.SERVER_ERROR
                    }
                    // A 404 response yields errorMsg "HTTP 404" with errorCode 404. If response()
                    // is null, errorMsg keeps the previous call's value.
                    e is HttpException -> {
                        val response = e.response()
                        response?.run { LogTools.debug(TAG, this.message()) }
                        response?.run { LogTools.debug(TAG, this.code()) }
                        response?.run { errorMsg = "HTTP ${this.code()}" }
                        errorCode = e.code()
                        // Reading string() consumes the error body, so it cannot be read again
                        // afterwards.
                        response?.errorBody()?.run { LogTools.debug(TAG, this.string()) }
                    }
                    else -> {
                        errorMsg = AppContext.getInstance().getString(R.string.unknown_mistake)
                        errorCode = ErrorStatus.UNKNOWN_ERROR
                    }
                }
            } else {
                // On publish builds, only an ApiException with a code other than FAILED or
                // UNKNOWN_ERROR passes the server message through.
                if (e is ApiException && e.code != ErrorStatus.FAILED && e.code != ErrorStatus.UNKNOWN_ERROR) {
                    LogTools.debug(TAG, "the_server_returned_an_error:${e.message} code:${e.code}")
                    errorMsg = "${e.message}".replace("java.lang.Throwable: ", "")
                    errorCode = e.code
                } else {
                    errorMsg = AppContext.getInstance().getString(R.string.system_busy)
                    // Matched by text in toString(), so any exception whose description contains
                    // this class name gets an empty message.
                    if (e.toString().contains("JobCancellationException")) {
                        errorMsg = ""
                    }
                    errorCode = ErrorStatus.UNKNOWN_ERROR
                }
            }
            return errorMsg
        }
    }
}
