/*
 * Parses toString() as Int, so Double 3.0 prints "3.0" and throws NumberFormatException; null
 * stays null.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class IntegerArgumentExtractor(val bridge: RNBridgeCore<*, *>) : ArgumentExtractor<Int>() {

    override fun extract(value: Any?): Any? {
        bridge.resolveValue(value)
        return value?.toString()?.toInt()
    }

}
