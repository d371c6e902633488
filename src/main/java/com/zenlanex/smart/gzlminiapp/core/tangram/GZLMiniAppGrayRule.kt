/*
 * Holds rollout switches read from the config path miniApp:AndroidGrayStrategy.
 * shouldUseNewLauncher is recomputed on each read, so a debug-tools setting can override the
 * newLauncherGray percentage. useNewStoreDir is computed once and then cached for the life of the
 * process.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLMiniAppGrayRule : GZLBaseRule("miniApp:AndroidGrayStrategy"), Loggable {

    @JvmField
    var debugOverride: Boolean? = null

    val shouldUseNewLauncher: Boolean
        get() {
            // the debug tools setting only applies to debug builds
            val debugData: DToolsData? = if (GZLWrapper.isAppDebug()) GZLDebugUtil.loadDToolsData() else null
            // A null debug setting falls back to isGrayHit, and the setting is always null in
            // release builds. A configured 100 then gives true, while 0 or a value outside 0..100
            // gives false.
            val value = debugData?.useNewLauncher ?: isGrayHit("newLauncherGray")
            if (isEnabled(LogType.D)) {
                logD("useNewLauncher=${value}")
            }
            return value
        }

    val debugMode = GZLWrapper.isAppDebug()
    /**
     * Debug builds always get true without reading config. In other builds, a config change after
     * the first read has no effect.
     */
    val useNewStoreDir by lazy {
        (debugMode || isGrayHit("newStorageGray"))
            .also {
                if (isEnabled(LogType.D)) {
                    logD("useNewStoreDir=$it")
                }
            }
    }

    private val tag = Tag("GZLMiniAppGrayRule")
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
