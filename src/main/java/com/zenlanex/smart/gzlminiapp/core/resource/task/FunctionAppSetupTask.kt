/*
 * Registers a MiniFunctionApp on the MiniApp for each fetched functional-page resource, using the
 * config entry with the same key. An entry is skipped, with a log, when its config or resources
 * are missing, when both entryCode and appId are empty, or when functionalInfoVO is absent. An
 * entry is skipped without a log when a function app with that id is already registered. The task
 * completes with Unit after the loop, however many entries were skipped.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap

internal class FunctionAppSetupTask(container: TaskContainer) : Task<Unit>(container),
    Loggable by Tag("FunctionAppSetupTask") {

    val miniApp by InputDelegate<MiniApp>()

    val miniAppInfo by InputDelegate<MiniAppInfo>()

    val miniAppConfig by InputDelegate<GZLMiniAppConfig>()

    val functionAppResources by InputDelegate<FunctionAppResources>()

    override fun execute() {
        val app = miniApp.requireValue()
        functionAppResources.requireValue().functionAppResourceMap.forEach { entry ->
            val key = entry.key
            val resources = entry.value
            val config = miniAppConfig.requireValue().functionalPages?.get(key)
            if (config == null) {
                if (isEnabled(LogType.E)) {
                    logE("FunctionApp config is not found: $key")
                }
                return@forEach
            }
            if (resources == null) {
                if (isEnabled(LogType.E)) {
                    logE("FunctionApp resources is not available: $key")
                }
                return@forEach
            }
            val i18n = resources.i18n
            val functionInfo = resources.info.functionAppInfo
            // entryCode is preferred as the registration id, and appId is used when entryCode is
            // null or empty.
            val functionAppId = if (config.entryCode.isNullOrEmpty()) config.appId else config.entryCode
            if (functionAppId.isNullOrEmpty()) {
                if (isEnabled(LogType.E)) {
                    logE("FunctionApp entryCode and functionAppId are both absent in config, skip this function app: $key")
                }
                return@forEach
            }
            val miniFunctionApp = app.findMiniFunctionApp(functionAppId)
            // An app already registered under this id is kept and not replaced by the new
            // resources.
            if (miniFunctionApp != null) return@forEach
            val miniProgramId = functionInfo.miniProgramId
            val langData = JSON.toJSONString(i18n?.i18nData)
            // A missing i18n payload is only logged; the function app is still built and
            // registered, with null language data.
            if (langData == null && isEnabled(LogType.E)) {
                logE("FunctionApp i18n resource is unavailable $key($miniProgramId): $i18n")
            }
            val function = MiniFunctionApp(miniProgramId).apply {
                miniFunctionInfo = functionInfo
                specialVersion = functionInfo.versionCode
                versionType = config.versionType
                strategy = config.strategy
                this.langData = langData
                langDataObject = i18n?.i18nData
                // This check runs inside apply after the fields are set. On failure the built
                // object is dropped before it is stored, and return@forEach moves on to the next
                // entry.
                if (functionInfo.functionalInfoVO == null) {
                    if (isEnabled(LogType.E)) {
                        logE("Can't setup FunctionApp $key($miniProgramId): missing functionalInfoVO")
                    }
                    return@forEach
                }
                if (TextUtils.isEmpty(functionAppId)) {
                    return@forEach
                }
                (app.functionAppMap as ConcurrentHashMap<String, MiniFunctionApp>)[functionAppId] = this
            }
        }
        // Reached after every entry is processed, so downstream tasks run even if no function app
        // was registered.
        dispatchComplete(Unit)
    }
}
