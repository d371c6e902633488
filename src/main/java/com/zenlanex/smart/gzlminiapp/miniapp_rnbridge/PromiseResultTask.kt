/*
 * Runs on the JS worker thread to settle a promise. It converts the callback arguments to JS
 * values, wraps them in one JS array, stringifies that array and passes the string to onSuccess or
 * onFail.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask

class PromiseResultTask(
    private val args: Array<out Any?>,
    private val bridgeCore: RNBridgeCore<*, *>,
    private val resultCallback: IGZLResultCallback2<String>,
    private val index: Int
) : JSWorkerTask {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Index 0 resolves and any other index rejects. Both branches build the string the same
        // way and differ only in the callback, so a single argument reaches it as a stringified
        // one-element array.
        if (index == 0) {
            val convertArgs = RNBridgeUtils.convertArgs(
                args,
                bridgeCore.ensureRuntime(),
                bridgeCore.jsHelper
            )
            val result = bridgeCore.jsHelper.stringify(
                bridgeCore.jsHelper.toJSArray(bridgeCore.ensureRuntime(), convertArgs.toTypedArray() as Array<Any>)
            )
            GZLLog.logDebug("RNBridgeCore", "PromiseImpl resolve result $result")
            resultCallback.onSuccess(result)
        } else {
            val convertArgs = RNBridgeUtils.convertArgs(
                args,
                bridgeCore.ensureRuntime(),
                bridgeCore.jsHelper
            )
            val reject =
                bridgeCore.jsHelper.toJSArray(bridgeCore.ensureRuntime(), convertArgs.toTypedArray() as Array<Any>)
            val result = bridgeCore.jsHelper.stringify(reject)
            // Logs the JS array itself, not the stringified result.
            GZLLog.logDebug("RNBridgeCore", "PromiseImpl reject result $reject")
            resultCallback.onFail(result)
        }

    }
}
