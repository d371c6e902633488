/*
 * Turns a JS promise callback into a task on the given worker thread, which reports to
 * resultCallback.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Callback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread

class PromiseCallback(
    private val workerThread: JSWorkerThread,
    private val bridgeCore: RNBridgeCore<*, *>,
    private val resultCallback: IGZLResultCallback2<String>,
    private val index: Int
) : Callback {

    override fun invoke(vararg args: Any?) {
        // Index 0 queues a resolve task; any other index, such as 2, is normalized to 1 and
        // reports failure.
        when (index) {
            0 -> {
                workerThread.runTask(PromiseResultTask(args, bridgeCore, resultCallback, 0))
            }
            else -> {
                workerThread.runTask(PromiseResultTask(args, bridgeCore, resultCallback, 1))
            }
        }
    }
}
