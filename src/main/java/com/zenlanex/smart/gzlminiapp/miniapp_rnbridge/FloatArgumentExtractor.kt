/*
 * Parses a value's toString() as Float, e.g. Double 1.5 gives 1.5f; null stays null, non-numeric
 * text throws NumberFormatException.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class FloatArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<Float>() {

    override fun extract(value: Any?): Any? {
        bridge.resolveValue(value)
        return value?.toString()?.toFloat()
    }

}
