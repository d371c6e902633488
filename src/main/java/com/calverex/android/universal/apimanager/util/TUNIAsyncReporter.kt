/*
 * Forwards invocation reports to TUNIReportUtils on a background HandlerThread, doing the JSON
 * serialization there rather than on the caller's thread. Each method returns at once when the app
 * config is not debug. The thread and handler are lazy and only touched after that check, so in
 * that case the thread is never started. Posted reports run one at a time, in the order they were
 * posted.
 */
package com.calverex.android.universal.apimanager.util

import android.os.Handler
import android.os.HandlerThread
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIReportUtils
import com.calverex.utilscore.config.ThingAppConfig

/**
 * 将统计上报 切换到异步线程
 */
object TUNIAsyncReporter {
    private val reportThread: HandlerThread by lazy {
        HandlerThread("TUNIAsyncReporter").apply { start() }
    }
    private val handler: Handler by lazy { Handler(reportThread.looper) }
    /**
     * Read once when the object is first used, so a later change to the debug setting has no
     * effect here.
     */
    private val enabled: Boolean = ThingAppConfig.isDebug()

    fun reportInvokeComplete(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?,
        result: Any?
    ) {
        if (!enabled) {
            return
        }

        // Serialization happens inside the posted task, so params and result are read after this
        // call has returned.
        handler.post {
            TUNIReportUtils.reportTTTFunctionCallback(
                context,
                module,
                method,
                JSON.toJSONString(params),
                JSON.toJSONString(result)
            )
        }
    }

    fun reportInvokeFailure(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?,
        errorInfo: Map<String, Any?>?
    ) {
        if (!enabled) {
            return
        }

        handler.post {
            // errorInfo is handed over as is, while params is serialized.
            TUNIReportUtils.reportTTTFunctionCallFail(
                context,
                module,
                method,
                JSON.toJSONString(params),
                errorInfo
            )
        }
    }

    fun reportInvokeSuccess(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?
    ) {
        if (!enabled) {
            return
        }

        handler.post {
            TUNIReportUtils.reportTTTFunctionCallSuccess(
                context,
                module,
                method,
                JSON.toJSONString(params)
            )
        }
    }
}
