/*
 * Lets Java call back into JS: each invocation queues a dispatch task with its arguments and
 * payload on the bridge's JS worker thread, or is dropped when that thread is null.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Callback
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsDispatchTask

class JsCallbackForwarder(private val bridgeCore: RNBridgeCore<*, *>, private val payload: Any?) :
    Callback {


    /**
     * 当收到 Java 调用 JS 的回调时，这里将会被触发
     */
    override fun invoke(vararg args: Any?) {
        bridgeCore.jsWorkerThread?.runTask(JsDispatchTask(bridgeCore, 1, args, payload))
    }
}
