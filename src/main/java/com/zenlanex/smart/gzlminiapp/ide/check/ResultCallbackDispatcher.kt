/*
 * Turns a Boolean outcome into follow-up work chosen by kind, with first and second holding that
 * kind's arguments. Kinds 0 and 1 pass builder.appInfo to the builder's mini app through
 * setMiniAppInfo, each with its own wrapper around the forwarded callback. Any other kind ends a
 * framework preload by setting the mini app's navigationCount and notifying the preload manager
 * with a result code.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager

/**
 * Kinds 0 and 1 expect a CheckBuilder and an optional callback, while any other value expects a
 * GZLPreloadManager and a MiniApp. A wrong pairing fails at the cast.
 */
class ResultCallbackDispatcher(
    private val kind: Int,
    private val first: Any,
    private val second: Any?,
) : IGZLResultCallback<Boolean> {
    override fun callback(value: Boolean?) {
        when (kind) {
            0 -> {
                val builder = first as BaseEntranceCheck.CheckBuilder
                @Suppress("UNCHECKED_CAST") val callback =
                    second as? IGZLResultCallback<Any?>
                // Null or false does nothing, so the wrapped callback is never called for that
                // outcome.
                if (value == true) {
                    // A builder with no mini app also skips the call.
                    builder.miniApp?.let {
                        it.setMiniAppInfo(
                            builder.appInfo,
                            MiniAppResultCallback(
                                it,
                                callback
                            )
                        )
                    }
                }
            }

            // Same as kind 0 except that the launch path is not resolved again before the run.
            1 -> {
                val builder = first as BaseEntranceCheck.CheckBuilder
                @Suppress("UNCHECKED_CAST") val callback =
                    second as? IGZLResultCallback<Any?>
                if (value == true) {
                    builder.miniApp?.let {
                        it.setMiniAppInfo(
                            builder.appInfo,
                            IdeaOpenMiniAppUpdateCallback(
                                it,
                                callback
                            )
                        )
                    }
                }
            }

            else -> {
                // Unlike kinds 0 and 1, both success and failure outcomes here end in a notify
                // call.
                val preloadManager = first as GZLPreloadManager
                val miniApp = second as MiniApp
                GZLLog.logInfo(
                    "launch step",
                    "---end createJSRuntime preload framework isOk: $value---"
                )
                // Null or false sets navigationCount 0 and reports 10012; true sets 2 and reports
                // 90909090.
                if (value == true) {
                    miniApp.navigationCount = 2
                    preloadManager.notifyPreloadFinish(90909090)
                } else {
                    miniApp.navigationCount = 0
                    preloadManager.notifyPreloadFinish(10012)
                }
            }
        }
    }
}
