/*
 * Builds the Promise for a Promise parameter from two callbacks made by the bridge's
 * callbackExtractor, both wrapping the same value; the casts throw if that extractor returns a
 * non-Callback.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class PromiseArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<Promise>() {

    override fun extract(value: Any?): Any? {
        val successCallback = bridge.callbackExtractor.extract(value) as Callback
        val errorCallback = bridge.callbackExtractor.extract(value) as Callback
        return PromiseImpl(successCallback, errorCallback)
    }

}
