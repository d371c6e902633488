/*
 * Passes a value through as a Boolean argument only when it already is one, else null;
 * resolveValue only logs.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class BooleanArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<Boolean>() {

    override fun extract(value: Any?): Any? {
        bridge.resolveValue(value)
        return if (value is Boolean) value else null
    }

}
