/*
 * Routes one result callback to a handler chosen by the integer kind, casting the three
 * constructor fields into that kind's roles, so a field of the wrong type throws
 * ClassCastException inside callback. Kind 0 receives a framework download result and kind 1 a
 * code-config result. On success, both record the outcome on the builder's targets and move the
 * check chain forward; otherwise they pass the result unchanged to the task callback. Every other
 * kind forwards all four values, cast, to the background fetch manager.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunibackgroundfetchmanager.TUNIBackgroundFetchManager
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterBean
import androidx.camera.core.processing.a_2

/**
 * 分发回调，按 kind 分发。
 * 0 MiniAppFrameworkCheck 框架下载完成；1 PreloadCodeConfigCheck codeconfig 返回。
 */
class DispatchResultCallback(val target: Any?, val kind: Int, val extra: Any?, val secondary: Any?) : IGZLResultCallback<Any?> {

    override fun callback(result: Any?) {
        when (kind) {
            0 -> {
                val `this$0` = target as MiniAppFrameworkCheck
                val checkBuilder = extra as BaseEntranceCheck.CheckBuilder
                val taskResultCallback = secondary as IGZLResultCallback<Any?>?
                val gZLCheckResult = result as GZLCheckResult<*>?
                GZLLog.logInfo("launch step", "--Waiting-- Framework download ok.")
                // A null result counts as failure and is forwarded as null; with no task callback
                // a failure is dropped without any call.
                if (gZLCheckResult != null && gZLCheckResult.isSuccess) {
                    val miniApp: MiniApp? = checkBuilder.miniApp
                    if (miniApp != null) {
                        miniApp.frameworkInfo = GZLFrameworkManager.frameworkInfo
                        // The framework info is stored even while navigating; only the step log
                        // and the "framework_prepared" event are skipped then.
                        if (!miniApp.isNavigating) {
                            StartStepTrack.logStep(StartStepTrack.SuccessStep.FRAMEWORK_SUCCESS)
                            GZLMiniAppTrackUtils.traceAppEvent(checkBuilder.miniApp, "framework_prepared")
                        }
                    } else {
                        // Without a mini app the info goes to the widget delegate; if both are
                        // null nothing is stored, yet the chain still continues below.
                        val widgetDelegate: MiniWidgetDelegate? = checkBuilder.widgetDelegate
                        widgetDelegate?.setFrameworkInfo(GZLFrameworkManager.frameworkInfo)
                    }
                    `this$0`.continueOrFail(checkBuilder, taskResultCallback)
                } else if (taskResultCallback != null) {
                    taskResultCallback.callback(gZLCheckResult)
                }
                return
            }

            1 -> {
                val `this$0` = target as PreloadCodeConfigCheck
                val checkBuilder = extra as BaseEntranceCheck.CheckBuilder
                val taskResultCallback = secondary as IGZLResultCallback<Any?>?
                val gZLCheckResult = result as GZLCheckResult<*>?
                if (gZLCheckResult != null && gZLCheckResult.isSuccess) {
                    // Non-null data that is not a CodeConfigInfo throws here; null data is passed
                    // on to applyConfigInfo and the UI task.
                    val codeConfigInfo = gZLCheckResult.data as CodeConfigInfo?
                    `this$0`.applyConfigInfo(checkBuilder, codeConfigInfo, null, true)
                    // applyConfigInfo finishes on the calling thread before this task is queued on
                    // the UI executor with the same config, builder, check and callback.
                    ThreadEnv.ui().execute(a_2(3, codeConfigInfo, checkBuilder, `this$0`, taskResultCallback))
                } else if (taskResultCallback != null) {
                    taskResultCallback.callback(gZLCheckResult)
                }
                return
            }

            else -> {
                // These casts are nullable, so null fields pass through, but non-null values of
                // other types throw.
                TUNIBackgroundFetchManager.a(target as RegisterBean?, extra as ITUNIChannelCallback?, secondary as ITUNIChannelCallback?, result as GZLPreFetchEventBean?)
                return
            }
        }
    }
}
