/*
 * Converts Java callback arguments into values a JS runtime can take, using React Native's
 * readable array as the common form.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper

object RNBridgeUtils {

    fun convertArgs(args: Array<out Any?>?, runtime: Any, jsHelper: JSHelper<*, *>): ArrayList<Any?> {
        @Suppress("UNCHECKED_CAST")
        val helper = jsHelper as JSHelper<Any, Any>
        // Routing through Arguments.fromJavaArgs means each argument is read back by its
        // ReadableType rather than its Java class.
        val readableArray: ReadableNativeArray = Arguments.fromJavaArgs(args)
        val argumentsCount = readableArray.size()
        val arrayList = ArrayList<Any?>()
        for (index in 0 until argumentsCount) {
            when (readableArray.getType(index)) {
                ReadableType.Null -> arrayList.add(null)
                ReadableType.Boolean -> arrayList.add(readableArray.getBoolean(index))
                // Numbers always come back as Double, so an Int argument 3 becomes 3.0.
                ReadableType.Number -> arrayList.add(readableArray.getDouble(index))
                ReadableType.String -> arrayList.add(readableArray.getString(index))
                // A Map or Array that fails to convert is logged and passed as null, so the result
                // keeps the length of the input and later indices stay in place.
                ReadableType.Map -> try {
                    // The nested map is first turned into a Java HashMap. A failure of getMap's !!
                    // also happens inside the try, so that case too is logged and stored as null.
                    arrayList.add(
                        helper.toJSObject(runtime, readableArray.getMap(index)!!.toHashMap())
                    )
                } catch (e: Exception) {
                    Log.e("RNBridgeUtils", "runtime is not as V8, ${e.message}, Map")
                    arrayList.add(null)
                }
                ReadableType.Array -> try {
                    arrayList.add(
                        helper.toJSArray(runtime, readableArray.getArray(index)!!.toArrayList().toArray())
                    )
                } catch (e: Exception) {
                    Log.e("RNBridgeUtils", "runtime is not as V8, ${e.message}, Array")
                    arrayList.add(null)
                }
                else -> throw IllegalArgumentException("Could not convert object at index: $index.")
            }
        }
        return arrayList
    }
}
