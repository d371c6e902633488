/*
 * Writes error logs under a single tag, and throttles errors that carry a throwable so that the
 * full stack trace is written only once per five seconds for each method name.
 */
package com.calverex.android.universal.apimanager.util

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L

/**
 * TUNI API Manager 运行时日志工具。
 */
object ApiManagerLogger {
    private const val TAG = "ModuleInvokeLogger"
    private const val LOG_EXCEPTION_INTERVAL = 5_000L
    private val lastErrorInvokeTime: MutableMap<String, Long> = mutableMapOf()

    fun e(msg: String) {
        L.e(TAG, msg)
    }

    @JvmOverloads
    fun e(module: String, method: String, msg: String, cause: Throwable? = null) {
        if (null == cause) {
            L.e(TAG, msg)
        } else {
            // The key is the method name alone. A missing entry counts as time 0, so the first
            // error is logged once device uptime passes five seconds.
            val lastHappenTime = lastErrorInvokeTime[method] ?: 0L
            val nowTime = SystemClock.elapsedRealtime()
            // Example: logged at 10,000 ms, a repeat at 13,000 gives a gap of 3,000, which is not
            // over 5,000, so it is skipped. A repeat at 15,001 is logged and resets the time.
            if (nowTime - lastHappenTime > LOG_EXCEPTION_INTERVAL) {
                L.e(TAG, "[$module.$method] $msg", cause)
                lastErrorInvokeTime[method] = nowTime
            } else {
                CommonUtils.appendAndLogError(
                    StringBuilder("[$module.$method][SKIPPED] "),
                    msg,
                    TAG
                )
            }
        }
    }
}
