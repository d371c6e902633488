/*
 * Keeps a compiled-code byte array in memory, with the shared EMPTY_CODE array marking a cleared
 * cache; clearCachedCode, getCachedCode and updateCachedCode read and write that one field.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class JsScriptImpl : FileJsScript, Loggable {
    private var cachedCode: ByteArray? = null

    companion object {
        /**
         * Compared by reference, so only this exact instance counts as empty, not any other
         * zero-length array.
         */
        val EMPTY_CODE = byteArrayOf()
    }

    override fun getScriptPath(): String {
        throw NullPointerException()
    }

    override fun clearCachedCode() {
        cachedCode = EMPTY_CODE
    }

    override fun getCachedCode(): ByteArray? {
        // Elvis binds tighter than ==, so a null field is treated as EMPTY_CODE; that case resets
        // the field and yields null, while any other stored array is returned unchanged.
        val ret = if (cachedCode ?: EMPTY_CODE == EMPTY_CODE) {
            cachedCode = EMPTY_CODE
            null
        } else {
            cachedCode
        }

        return ret
    }

    override fun getScriptContent(): String {
        throw NullPointerException()
    }

    override fun logE(ex: Exception, message: String) {
        throw NullPointerException()
    }

    override fun updateCachedCode(cachedCode: ByteArray) {
        // Stores the caller's array reference, so later changes to that array show through
        // getCachedCode.
        this.cachedCode = cachedCode
        cachedCode.size
    }

    override val logTag: String
        get() = throw NullPointerException()

    override fun isAssertEnabled(): Boolean = throw NullPointerException()

    override fun logE(message: String) {
        throw NullPointerException()
    }

    override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        throw NullPointerException()
    }

    override fun isEnabled(level: LogType): Boolean {
        throw NullPointerException()
    }

    override fun logD(message: String) {
        throw NullPointerException()
    }

    override fun logI(message: String) {
        throw NullPointerException()
    }

    override fun logV(message: String) {
        throw NullPointerException()
    }

    override fun logW(message: String) {
        throw NullPointerException()
    }
}
