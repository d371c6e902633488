/*
 * Turns a JVM array or List into a React Native ReadableArray through Arguments; any other value,
 * null included, gives null.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor

class ArrayArgumentExtractor : ArgumentExtractor<ReadableArray>() {

    override fun extract(value: Any?): Any? {
        if (value is Array<*>) {
            return Arguments.fromJavaArgs(value as Array<out Any>?)
        } else if (value is List<*>)
            return Arguments.fromList(value as List<Any?>?)
        return null
    }
}
