package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/** A script the JS engine runs, with the engine's compiled-code cache kept beside it. */
interface JsScript {
    fun getScriptPath(): String

    fun clearCachedCode()

    fun updateCachedCode(cachedCode: ByteArray)
}

/** A script held as text, its code cache as bytes. */
interface FileJsScript : JsScript {
    fun getScriptContent(): String

    fun getCachedCode(): ByteArray?
}

/** A script read through a memory-mapped file, its code cache mapped the same way. */
interface MappedJsScript : JsScript {
    fun getScriptContentBuffer(): java.nio.ByteBuffer?

    fun getCachedCode(): java.nio.ByteBuffer?
}
