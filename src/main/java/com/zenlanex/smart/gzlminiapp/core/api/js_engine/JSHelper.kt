package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * Abstract away the specifics of different JS implementations
 * @param RUNTIME The runtime type for the given JS engine
 * @param JS_OBJECT The primary JS object type that runtime implements
 */
interface JSHelper<RUNTIME, JS_OBJECT> {
    /**
     * Create the JS Runtime from the given engine
     */
    fun createJSRuntime(): RUNTIME

    /**
     * Destroy the running JS Runtime
     */
    fun destroyJSRuntime(runtime: RUNTIME?)

    /**
     * Check if the specified runtime is responding properly
     */
    fun isEngineRunning(runtime: RUNTIME?): Boolean

    /**
     * Check if object is JSFunction type for specific engine
     */
    fun isJSFunction(v: JS_OBJECT?): Boolean

    /**
     * Check if it's a JS Object with properties <code>{ ...props }</code>
     */
    fun getObjectProperties(from: JS_OBJECT?): Array<String>?

    /**
     * Get the value for the corresponding key
     */
    fun getValue(from: JS_OBJECT?, key: String): Any?

    /**
     * Generate a twin of the given object
     */
    fun twin(jsObject: JS_OBJECT): JS_OBJECT

    /**
     * Call Function Object in the JS Engine
     *
     * @param runtime The JS runtime
     * @param jsObject The Object that will be used for this function. (can be null)
     * @param args the arguments to pass to the function
     * @return The object returned by the JS function
     */
    fun callFunction(runtime: RUNTIME?, jsObject: JS_OBJECT?, vararg args: Any?): Any?

    /**
     * Release an object held by the VM
     */
    fun releaseObject(jsObject: Any?)

    /**
     * Convert a JS value to a String
     */
    fun stringify(value: JS_OBJECT?): String?

    /**
     * Run a JavaScript expression in the provided runtime.
     * eg. "dosomething()"
     */
    fun executeVoidScript(runtime: RUNTIME?, script: String?, tagName: String?)

    /**
     * Run a JavaScript script in the provided runtime backed by a String.
     */
    fun executeScript(runtime: RUNTIME?, script: JsScript)

    /**
     * Run a JavaScript script in the provided runtime backed by ByteArray.
     */
    fun executeByteArray(runtime: RUNTIME?, byteArray: ByteArray?)

    /**
     * Get the global object from the JS Engine
     **/
    fun getWindowObject(runtime: RUNTIME?): JS_OBJECT?

    fun isReleased(value: JS_OBJECT?): Boolean

    /**
     * Takes a nullable array, so implementations must define a result for null.
     */
    fun getJSArraySize(jsArray: JS_OBJECT?): Int

    fun isJSArray(from: JS_OBJECT?): Boolean

    /**
     * Returns Any? rather than JS_OBJECT?, so an element may come back as a non-engine value. The
     * String overload is typed JS_OBJECT?.
     */
    fun getFromArrayWithIndex(from: JS_OBJECT?, index: Int): Any?

    fun getFromArrayWithIndex(from: JS_OBJECT?, objectName: String): JS_OBJECT?

    fun compileJS2ByteArray(runtime: RUNTIME?, js: String?, fileName: String?): ByteArray?

    fun initConsole(runtime: RUNTIME)

    /**
     * Map values are non-null Any, so null entries can't be passed in. The conversion itself may
     * still return null.
     */
    fun toJSObject(runtime: RUNTIME, map: Map<String, Any>): JS_OBJECT?

    fun toJSArray(runtime: RUNTIME, array: Array<Any>): JS_OBJECT?
}
