/*
 * Passes a value through as a String argument only when it already is one; other types, numbers
 * included, give null.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class StringArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<String>() {

    override fun extract(value: Any?): Any? {
        bridge.resolveValue(value)
        return if (value is String) value else null
    }

}
