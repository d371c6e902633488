/*
 * Implements Loggable for subclasses. Every message method forwards to GZLLog with the subclass's
 * logTag, level checks defer to GZLWrapper, and assertion behaviour follows whether the app is a
 * debug build. All members except logTag are final, so a subclass only decides the tag, and each
 * log call reads that tag again.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

abstract class ParsableTag : Loggable {

    /**
     * Whether a level is enabled is decided globally by GZLWrapper, not per tag.
     */
    final override fun isEnabled(level: LogType): Boolean {
        return GZLWrapper.isLogEnabled(level)
    }

    final override fun logD(message: String) {
        GZLLog.logDebug(this.logTag, message)
    }

    final override fun logI(message: String) {
        GZLLog.logInfo(this.logTag, message)
    }

    final override fun logV(message: String) {
        GZLLog.logVerbose(this.logTag, message)
    }

    final override fun logW(message: String) {
        GZLLog.logWarn(this.logTag, message)
    }

    final override fun logE(message: String) {
        GZLLog.logError(this.logTag, message, null)
    }

    final override fun logE(ex: Exception, message: String) {
        GZLLog.logError(this.logTag, message, ex)
    }

    final override fun isAssertEnabled(): Boolean {
        return GZLWrapper.isAppDebug()
    }

    final override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        // The message lambda runs only when the condition is false. In a debug app the failure
        // throws an AssertionError. Otherwise it is logged at error level and the caller keeps
        // running.
        if (!condition) {
            if (GZLWrapper.isAppDebug()) {
                throw AssertionError(lazyMessage())
            } else {
                GZLLog.logError(this.logTag, "[[[ASSERT FAILED]] ${lazyMessage()}}", null)
            }
        }
    }
}
