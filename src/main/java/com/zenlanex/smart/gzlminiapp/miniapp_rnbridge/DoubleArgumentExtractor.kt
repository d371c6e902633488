/*
 * Parses a value's toString() as Double, e.g. Integer 3 gives 3.0; null stays null, non-numeric
 * text throws NumberFormatException.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class DoubleArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<Double>() {

    override fun extract(value: Any?): Any? {
        bridge.resolveValue(value)
        return value?.toString()?.toDouble()
    }
}
