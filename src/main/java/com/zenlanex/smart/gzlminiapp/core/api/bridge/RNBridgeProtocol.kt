package com.zenlanex.smart.gzlminiapp.core.api.bridge

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2

/**
 * The React Native module bridge a mini app's JS API reaches through: V is the engine's JS value
 * type (listeners and call parameters).
 */
interface RNBridgeProtocol<V> {
    /** Keeps the listener for the event and returns the id that removes it. */
    fun addRNListener(namespace: String?, eventName: String, listener: V?): String

    /** Calls a method of a native module; its outcome arrives through the callback. */
    fun callRNApi(
        moduleName: String,
        methodName: String,
        clazzName: String,
        rnApiResultCallback: IGZLResultCallback2<String>,
        params: V?
    ): String?

    fun removeRNListener(callbackId: String)
}
