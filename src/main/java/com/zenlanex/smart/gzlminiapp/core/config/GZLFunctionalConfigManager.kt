/*
 * Reads a function config JSON file from disk and parses it into GZLFunctionConfig, then hands the
 * shared window settings and each page's pull-down-refresh flag to
 * GZLMiniAppConfigManager.mergeWindowConfig, page by page.
 */
package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.GZLFunctionConfig
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import java.io.File

object GZLFunctionalConfigManager {
    fun loadConfig(configPath: String): GZLFunctionConfig? {
        val file = File(configPath)
        if (!file.exists()) {
            CheckExtraUtils.logFunctionDetail("$configPath is not exist")
            return null
        }
        // Any read, parse or merge exception becomes null, the same result a missing file gives.
        return runCatching {
            JSON.parseObject(file.readText(), GZLFunctionConfig::class.java).apply {
                for (entry in pages.entries) {
                    GZLMiniAppConfigManager.mergeWindowConfig(window, entry.value, entry.value.isEnablePullDownRefresh)
                    pages[entry.key] = entry.value
                }
            }
        }.getOrNull()
    }

}
