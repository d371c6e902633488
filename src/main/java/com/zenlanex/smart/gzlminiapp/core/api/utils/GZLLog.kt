/*
 * Sends leveled log calls to GZLWrapper.log and puts "=GZL= " in front of every tag, so all
 * entries from this module share one marker. Each level has a long-named method. Error, info,
 * debug and warn also have one-letter aliases that forward to those methods, but verbose has none.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLLog {

    @JvmStatic
    fun logDebug(tag: String?, content: String?) {
        // A null tag is rendered through the string template, so the tag becomes "=GZL= null".
        GZLWrapper.log(LogType.D, "=GZL= $tag", content)
    }

    @JvmStatic
    fun logError(tag: String?, content: String?, t: Throwable?) {
        if (t == null) {
            GZLWrapper.log(LogType.E, "=GZL= $tag", content)
        } else {
            GZLWrapper.log(LogType.E, "=GZL= $tag", content + "," + t.toString())
        }
    }

    @JvmStatic
    fun logInfo(tag: String?, content: String?) {
        GZLWrapper.log(LogType.I, "=GZL= $tag", content)
    }

    @JvmStatic
    fun logVerbose(tag: String?, content: String?) {
        GZLWrapper.log(LogType.V, "=GZL= $tag", content)
    }

    @JvmStatic
    fun logWarn(tag: String?, content: String?) {
        GZLWrapper.log(LogType.W, "=GZL= $tag", content)
    }

    /** Short forms the callers use for the levels above. */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, content: String?, t: Throwable? = null) = logError(tag, content, t)

    @JvmStatic
    fun i(tag: String?, content: String?) = logInfo(tag, content)

    @JvmStatic
    fun d(tag: String?, content: String?) = logDebug(tag, content)

    @JvmStatic
    fun w(tag: String?, content: String?) = logWarn(tag, content)
}
