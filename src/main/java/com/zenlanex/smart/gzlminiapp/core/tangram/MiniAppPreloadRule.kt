/*
 * Reads the preloadFiles entry under the config path miniApp:Framework and parses it as JSON into
 * a map from string keys to lists of strings. Fetching and parsing sit in separate try blocks, so
 * each failure is logged with its own message, and the method then returns null. A missing or
 * empty config string also returns null, and nothing is logged.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object MiniAppPreloadRule : GZLBaseRule("miniApp:Framework"), Loggable {

    private val tag = Tag("MiniAppPreloadRule")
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

    fun getPreloadFiles(): Map<String, List<String>>? {
        var preloadFiles: String? = null
        try {
            preloadFiles = GZLWrapper.getConfigCenterJson(configPath, "preloadFiles")
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Parse config failed: $configPath:preloadFiles")
            }
        }
        var result: Map<String, List<String>>? = null
        try {
            if (preloadFiles?.isNotEmpty() == true) {
                // The TypeToken carries the full generic type to Gson. JSON such as {"a":["x"]}
                // becomes a map with key a and list [x], while a shape Gson can't map throws and
                // is logged.
                result = Gson().fromJson<Map<String, List<String>>>(
                    preloadFiles,
                    object : TypeToken<Map<String, List<String>>>() {}.type,
                )
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Parse preload files failed")
            }
        }
        return result
    }

}
