/*
 * Binds the inherited config lookups and gray-percentage check to the path miniApp:MemoryCache. It
 * meets Loggable by forwarding each logging member to one Tag, so the base class's error and
 * verbose logs carry this object's tag. Because this is an object, its debugOverride field is a
 * single process-wide value.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLMiniAppCacheRule : GZLBaseRule("miniApp:MemoryCache"), Loggable {

    @JvmField
    var debugOverride: Boolean? = null

    private val tag = Tag("GZLMiniAppCacheRule")
    override val logTag get() = tag.logTag
    /**
     * Asserts fire only in debug app builds.
     */
    override fun isAssertEnabled() = GZLWrapper.isAppDebug()
    override fun logE(ex: Exception, message: String) = tag.logE(ex, message)
    override fun logE(message: String) = tag.logE(message)
    override fun assert_(value: Boolean, lazyMessage: () -> String) = tag.assert_(value, lazyMessage)
    override fun isEnabled(level: LogType) = tag.isEnabled(level)
    override fun logD(message: String) = tag.logD(message)
    override fun logI(message: String) = tag.logI(message)
    override fun logV(message: String) = tag.logV(message)
    override fun logW(message: String) = tag.logW(message)
}
