/*
 * Points the inherited GZLBaseRule lookups at the config path crossPlatform:TTTRule, so integer,
 * list and gray-percentage keys are read under it. Logging, level checks and asserts all go
 * through a Tag named TTTRule, and asserts are active only in debug app builds.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object TTTRule : GZLBaseRule("crossPlatform:TTTRule"), Loggable {

    /**
     * A single tag serves every forwarding member below.
     */
    private val tag = Tag("TTTRule")
    override val logTag get() = tag.logTag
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
