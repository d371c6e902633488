/*
 * Implements the JSHelper contract in the JVM with no real JavaScript engine: JS arrays and
 * objects are fastjson JSONArray and JSONObject values, and JS functions are strings that start
 * with "function_id_". The runtime lifecycle and script methods do nothing or return fixed values.
 * Conversions go through JSON text. Function calls leave as JsonRPC2.sendTriggerCallback with a
 * numeric id and the JSON-serialized arguments.
 */
package com.zenlanex.smart.gzlminiapp.ide.engine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

/**
 * Utils for running in JVM
 */
class IDEJSHelper : JSHelper<Any?, Any?> {
    /**
     * Any value that is not a JSONArray, null included, counts as size 0 rather than raising an
     * error.
     */
    override fun getJSArraySize(array: Any?): Int {
        return if (array is JSONArray) {
            array.size
        } else {
            0
        }
    }


    /**
     * Despite its name, this overload reads a key from a JSONObject; any other input gives null.
     */
    override fun getFromArrayWithIndex(array: Any?, objectName: String): Any? {
        return if (array is JSONObject) {
            array[objectName]
        } else {
            null
        }
    }

    override fun getFromArrayWithIndex(array: Any?, index: Int): Any? {
        return if (array is JSONArray) {
            array[index]
        } else {
            null
        }
    }

    override fun isJSArray(value: Any?): Boolean {
        return value is JSONArray
    }

    override fun isJSFunction(value: Any?): Boolean {
        // A value counts as a function only if it is a string with this prefix, for example
        // "function_id_7".
        return value is String && value.startsWith("function_id_")
    }

    override fun getValue(runtime: Any?, key: String): Any? {
        return if (runtime is JSONObject) {
            runtime[key]
        } else null
    }

    override fun initConsole(runtime: Any?) {
        // ignore
    }

    override fun createJSRuntime(): Any? {
        // Returns a fresh opaque object; getValue on it always gives null because it is not a
        // JSONObject.
        return Any()
    }

    override fun releaseObject(jsObject: Any?) {

    }

    override fun getWindowObject(runtime: Any?): Any? {
        return null
    }

    override fun twin(jsObject: Any?): Any? {
        return jsObject
    }

    override fun destroyJSRuntime(runtime: Any?) {

    }

    override fun executeScript(runtime: Any?, script: JsScript) {
    }

    override fun executeVoidScript(runtime: Any?, script: String?, scriptName: String?) {
    }

    override fun isEngineRunning(runtime: Any?): Boolean {
        return true
    }

    override fun compileJS2ByteArray(
        runtime: Any?,
        script: String?,
        scriptName: String?
    ): ByteArray? {
        return null
    }

    override fun executeByteArray(runtime: Any?, byteCode: ByteArray?) {
    }

    override fun isReleased(runtime: Any?): Boolean {
        return false
    }

    override fun callFunction(invoker: Any?, function: Any?, vararg args: Any?) {
        // Strings are used as they are, other non-null values become JSON text, and null stays
        // null.
        val functionID = when (function) {
            is String -> {
                function
            }
            else -> {
                if (function != null) {
                    JSON.toJSONString(function)
                } else {
                    null
                }
            }
        }.let {
            // Removes the prefix and parses the rest, so "function_id_12" gives 12; a null value,
            // a missing prefix or a non-numeric remainder gives -1.
            var resultID = -1
            if (it!=null&&it.contains("function_id_")){
                resultID = it.replace("function_id_", "").toIntOrNull() ?: -1
            }
            resultID
        }
        // The varargs go out as one JSON array, so args (1, "a") become [1,"a"].
        JsonRPC2.sendTriggerCallback(functionID, JSON.toJSONString(args))
    }


    override fun toJSArray(runtime: Any?, array: Array<Any>): Any {
        // Serializing and then parsing produces a detached JSONArray copy of the input.
        return JSON.parseArray(JSON.toJSONString(array))
    }

    override fun toJSObject(runtime: Any?, map: Map<String, Any>): Any {
        return JSON.parseObject(JSON.toJSONString(map))
    }

    override fun getObjectProperties(jsValue: Any?): Array<String>? {
        return if (jsValue is JSONObject) {
            jsValue.innerMap?.keys?.toTypedArray()
        } else null
    }

    override fun stringify(value: Any?): String? {
        // A serialization failure prints its stack trace and returns null instead of throwing.
        return try {
            JSON.toJSONString(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
