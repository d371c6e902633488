/*
 * Serves a script held as a string, reporting scriptTag as its path, and keeps the compiled-code
 * cache as a nullable in-memory byte array. getCachedCode returns null until updateCachedCode
 * first runs, and again after clearCachedCode; nothing is written to disk. Loggable members
 * forward to a Tag.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class StringJsScriptImpl(
    private val scriptContent: String,
    private val scriptTag: String,
) : FileJsScript, Loggable {
    private val tag = Tag("StringJsScriptImpl")

    private var cachedCode: ByteArray? = null

    override fun clearCachedCode() {
        cachedCode = null
    }

    override fun getCachedCode(): ByteArray? = cachedCode

    override fun updateCachedCode(cachedCode: ByteArray) {
        // Keeps the caller's array reference rather than a copy.
        this.cachedCode = cachedCode
    }

    override fun getScriptContent(): String = scriptContent

    /**
     * Returns the tag, not a file location, because the content has no backing file.
     */
    override fun getScriptPath(): String = scriptTag

    override val logTag: String
        get() = tag.logTag

    override fun isAssertEnabled(): Boolean = tag.isAssertEnabled()

    override fun logE(message: String) = tag.logE(message)

    override fun logE(ex: Exception, message: String) = tag.logE(ex, message)

    override fun assert_(condition: Boolean, lazyMessage: () -> String) =
        tag.assert_(condition, lazyMessage)

    override fun isEnabled(level: LogType) = tag.isEnabled(level)

    override fun logD(message: String) = tag.logD(message)

    override fun logI(message: String) = tag.logI(message)

    override fun logV(message: String) = tag.logV(message)

    override fun logW(message: String) = tag.logW(message)
}
