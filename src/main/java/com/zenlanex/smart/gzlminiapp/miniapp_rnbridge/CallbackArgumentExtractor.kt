/*
 * Wraps any value, null included, in a JsCallbackForwarder bound to the bridge, so a native module
 * can call it as a Callback.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Callback
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class CallbackArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<Callback>() {

    override fun extract(value: Any?): Any? {
        return JsCallbackForwarder(bridge, value)
    }

}
