/*
 * Carries out the engine-neutral JSHelper operations on V8 runtimes and values. Handles arrive as
 * Any? and are cast inside each method to V8, V8Object, V8Array or V8Function. The engine uses
 * these operations to create, check and close runtimes, run scripts, call functions and move
 * values between Kotlin and JS. Running a script compiles and runs an unbound script, and when the
 * script supplied no cached code, the code cache it produces is stored back on it. Temporary
 * handles, such as argument arrays and the JSON object, are closed in finally blocks, and callers
 * can free returned handles with releaseObject.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.MappedJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.utils.V8ObjectConverter
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Function
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.V8Value
import com.cyrifen.smart.v8.utils.ArrayBuffer
import com.cyrifen.smart.v8.utils.V8ObjectUtils
import java.nio.ByteBuffer

class WrapperV8Helper : JSHelper<Any?, Any?>, Loggable by Tag("WrapperV8Helper") {

    override fun isAssertEnabled(): Boolean {
        return GZLWrapper.isAppDebug()
    }

    override fun createJSRuntime(): Any = V8.createV8Runtime()

    override fun getObjectProperties(any: Any?): Array<String>? {
        // Null input gives null, and a non-null value that is not a V8Object fails the cast.
        val v8Object = any as V8Object? ?: return null
        // Arrays and functions yield null instead of their keys.
        if (v8Object is V8Array || v8Object is V8Function) {
            return null
        }
        return v8Object.getKeys()
    }

    override fun getWindowObject(any: Any?): Any? {
        val jsRuntime = any as V8?

        jsRuntime?.let {
            return it.getObject("window")
        }

        return null
    }

    override fun getValue(owner: Any?, key: String): Any? {
        val v8value = owner as V8Object? ?: return null
        return v8value[key]
    }

    override fun getJSArraySize(any: Any?): Int {
        val v8value = any as V8Object? ?: return 0
        // Anything that is not a V8Array, including null, reports size 0.
        return (v8value as? V8Array)?.length() ?: 0
    }

    override fun getFromArrayWithIndex(any: Any?, index: Int): Any? {
        val v8value = any as V8Object? ?: return null
        if (v8value is V8Array) {
            return v8value[index]
        }
        // Plain objects are indexed in key order, so for an object with keys a and b, index 1
        // reads key b.
        val key = v8value.getKeys().getOrNull(index)
        if (v8value.contains(key)) {
            return v8value[key]
        }
        return null
    }

    override fun getFromArrayWithIndex(any: Any?, objectName: String): Any? {
        val v8Object = any as V8Object?
        if (v8Object == null || v8Object.isReleased) {
            return null
        }
        return v8Object?.getObject(objectName)
    }

    override fun compileJS2ByteArray(
        jsRuntime: Any?,
        source: String?,
        sourceName: String?,
    ): ByteArray? {
        val runtime = jsRuntime as V8?
        return null
    }

    override fun executeByteArray(jsRuntime: Any?, context: ByteArray?) {
        val runtime = jsRuntime as V8?
    }

    override fun isReleased(any: Any?): Boolean {
        // Null counts as released.
        val v8value = any as V8Object? ?: return true
        return v8value.isReleased
    }

    override fun releaseObject(any: Any?) {
        if (any != null && any is V8Value) {
            val v8value = any
            // Handles that are already released are skipped so each is closed once, and values
            // that are not V8Value are ignored.
            if (v8value.isReleased) return
            v8value.close()
        }
    }

    override fun twin(any: Any?): Any? {
        // This throws on null or on any value that is not a V8Object.
        return (any as V8Object).twin()
    }

    override fun destroyJSRuntime(jsRuntime: Any?) {
        // An IllegalStateException raised while closing is logged and not rethrown.
        try {
            val runtime = jsRuntime as V8? ?: return
            runtime.close()
        } catch (ise: IllegalStateException) {
            GZLLog.logWarn("WrapperV8Helper", "==GZL==$ise")
        }
    }

    override fun isEngineRunning(jsRuntime: Any?): Boolean {
        val runtime = jsRuntime as V8?
        return runtime != null && !runtime.isReleased
    }

    override fun initConsole(jsRuntime: Any?) {
        val runtime = jsRuntime as V8?

    }

    override fun executeScript(jsRuntime: Any?, script: JsScript) {
        val v8 = jsRuntime as V8? ?: return

        when (script) {
            is FileJsScript -> {
                // The cached code, which may be null, is passed in, and the script path fills both
                // name arguments.
                val cachedCode = script.getCachedCode()
                val unboundScript = v8.createUnboundScript(
                    script.getScriptContent(),
                    script.getScriptPath(),
                    script.getScriptPath(), cachedCode
                )
                try {
                    unboundScript.compile()
                    unboundScript.run()

                    // A cache is produced and stored only when none was supplied, so an existing
                    // cache is never replaced.
                    if (cachedCode == null) {
                        val code = unboundScript.getCodeCache()
                        if (code != null) {
                            script.updateCachedCode(code)
                        }
                    }
                } finally {
                    // The unbound script is destroyed in finally, so it is freed even when compile
                    // or run throws, and the exception still propagates.
                    unboundScript.destroy()
                }
            }

            is MappedJsScript -> {
                val buffer: ByteBuffer? = script.getScriptContentBuffer()
                // A mapped script must expose a buffer, and a missing one is an error rather than
                // a skipped run.
                if (buffer == null) throw IllegalStateException("Script buffer is null")

                val cachedCode = script.getCachedCode()
                // Lengths are the buffers' remaining() counts, and an absent cache gives length 0.
                val unboundScript = v8.createUnboundScript(
                    buffer, buffer.remaining(),
                    script.getScriptPath(),
                    script.getScriptPath(), cachedCode, cachedCode?.remaining() ?: 0
                )
                try {
                    unboundScript.compile()
                    unboundScript.run()

                    if (cachedCode == null) {
                        val code = unboundScript.getCodeCache()
                        if (code != null) {
                            script.updateCachedCode(code)
                        }
                    }
                } finally {
                    unboundScript.destroy()
                }
            }

            else -> throw IllegalArgumentException("Unknown script type: ${script.javaClass}")
        }
    }

    override fun executeVoidScript(jsRuntime: Any?, scriptName: String?, js: String?) {
        // A null runtime makes this a no-op.
        val runtime = jsRuntime as V8?
        runtime?.executeVoidScript(scriptName, js, 0)
    }

    override fun toJSArray(jsRuntime: Any?, array: Array<Any>): Any? {
        // Unlike most methods here, a null runtime fails the cast instead of returning null, and
        // the same holds in toJSObject.
        val runtime = jsRuntime as V8
        return V8ObjectUtils.toV8Array(runtime, array.toList())
    }

    override fun toJSObject(jsRuntime: Any?, map: Map<String, Any>): Any? {
        val runtime = jsRuntime as V8
        // The cast only widens the map's value type to nullable for toV8Object.
        @Suppress("UNCHECKED_CAST")
        return V8ObjectUtils.toV8Object(runtime, map as Map<String, Any?>)
    }

    override fun callFunction(jsRuntime: Any?, function: Any?, vararg args: Any?): Any? {
        val runtime = jsRuntime as V8? ?: return null
        val jsFunction = function as V8Object?
        if (jsFunction !is V8Function || jsFunction.isReleased) {
            GZLLog.logError("V8EngineBridge", "callFunction failed $jsFunction", null)
            return null
        }
        // The argument array is closed in finally, whatever the outcome of the call.
        val v8ArgArray = V8Array(runtime)
        return try {
            for (arg in args) {
                // Values of these types go to pushValue unchanged.
                when (arg) {
                    is Int, is Long, is Double, is Float, is Boolean, is String, is Array<*>,
                    is ArrayBuffer, is V8Value, is List<*>, is Map<*, *> -> {
                        V8ObjectUtils.pushValue(runtime, v8ArgArray, arg)
                        continue
                    }
                }

                when (arg) {
                    is Byte, is Short -> {
                        // Byte and Short are widened to Int, so a Short 7 arrives as 7.
                        V8ObjectUtils.pushValue(runtime, v8ArgArray, (arg as Number).toInt())
                        continue
                    }
                }

                when (arg) {
                    is Number -> {
                        // Any other Number becomes a Double, so a BigInteger of 5 becomes 5.0.
                        V8ObjectUtils.pushValue(runtime, v8ArgArray, arg.toDouble())
                        continue
                    }
                }

                // Remaining values are first converted with V8ObjectConverter.toPlainValue, and
                // null is pushed as null.
                V8ObjectUtils.pushValue(
                    runtime,
                    v8ArgArray,
                    if (arg != null) V8ObjectConverter.toPlainValue(arg) else null
                )
            }
            // The function is called with a null receiver, and its result is returned.
            jsFunction.call(null, v8ArgArray)
        } catch (e: Exception) {
            // Any exception raised while pushing arguments or calling is logged and yields null.
            GZLLog.logError("V8EngineBridge", "callFunction failed ${e.message}", null)
            null
        } finally {
            v8ArgArray.close()
        }

    }

    /**
     * Both checks give false for null and throw for non-null values that are not V8Object.
     */
    override fun isJSArray(any: Any?) = (any as V8Object?) is V8Array
    override fun isJSFunction(any: Any?) = (any as V8Object?) is V8Function
    override fun stringify(any: Any?): String? {
        if (any != null) {
            // JSON.stringify runs on the value's own runtime with the value as its only argument,
            // and the array and JSON handles are closed in finally.
            val v8JSON = (any as V8Object).runtime.getObject("JSON")
            val v8Array = V8Array((any as V8Object).runtime)
            v8Array.push(any as V8Object?)
            val stringify = try {
                v8JSON.executeStringFunction("stringify", v8Array)
            } finally {
                v8Array.close()
                v8JSON.close()
            }
            return stringify
        }
        // Null input returns null without touching a runtime.
        return null
    }
}
