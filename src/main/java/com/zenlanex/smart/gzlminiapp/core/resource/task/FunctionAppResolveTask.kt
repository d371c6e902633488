/*
 * Picks the function app that the resolved path needs and turns it into a FunctionAppLoadResource
 * result. It walks every entry of the resources map and pairs each one with the functional-page
 * config of the same name from the mini app config. It keeps an entry when the functional id taken
 * from the path equals that config's appId or entryCode. For a kept entry it looks up the running
 * function app, reloads that app's config file from the sandbox package directory, and builds the
 * resource from the function info, the i18n data and the functional-page config. The task
 * completes with null when nothing is built.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Purpose: 处理子应用（FunctionApp）资源，筛选出当前路径需要的子应用，构建对应的FunctionAppLoadResource对象。
 */
internal class FunctionAppResolveTask(container: TaskContainer) : Task<FunctionAppLoadResource?>(container),
    Loggable by Tag("FunctionAppResolveTask") {

    val miniApp: Input<MiniApp> by InputDelegate()
    val miniAppConfig: Input<GZLMiniAppConfig> by InputDelegate()
    val functionAppResources: Input<FunctionAppResources> by InputDelegate()
    val resolvedPath: Input<String> by InputDelegate()
    val requiredFunctionAppResources by createOutputDelegate()

    override fun execute() {
        val app = miniApp()
        val path = resolvedPath()

        if (isEnabled(LogType.I)) {
            logI("Resolving required FunctionApp based on path: $path")
        }

        // 检查应用资源是否完整
        val resources = functionAppResources().functionAppResourceMap
        // Each match overwrites this variable and the loop never breaks, so if several entries
        // match, the last one that builds successfully wins.
        var requiredResource: FunctionAppLoadResource? = null
        for ((name, resource) in resources) {
            val config = miniAppConfig().functionalPages?.get(name)
            // The config is looked up by the same name as the resource, so a name missing from
            // functionalPages, or a null functionalPages, skips the entry just like a null
            // resource does.
            if (resource == null || config == null) {
                if (isEnabled(LogType.I)) {
                    logI("[SKIP] FunctionApp: name=$name, resources or config is null")
                }
                continue
            } else if (GZLFunctionalUtils.isFunctionalPath(path)
                && ((GZLFunctionalUtils.getFunctionalId(path) == config.appId)
                        || GZLFunctionalUtils.getFunctionalId(path) == config.entryCode)
            ) {
                // Reached only for a functional path whose id equals appId or entryCode; for
                // example, if the path's id is "abc" and config.appId is "abc", this branch runs
                // even when entryCode differs.
                if (isEnabled(LogType.I)) {
                    logI("[REQUIRED] FunctionApp: name=$name, functionId=${config.appId}, entryCode=\$${config.entryCode}")
                }
                // appId is tried first and entryCode second, matching the two identifiers accepted
                // by the condition above.
                val functionApp = app.functionAppMap[config.appId]
                    ?: app.functionAppMap[config.entryCode]
                if (functionApp != null) {
                    val miniFunctionInfo = functionApp.miniFunctionInfo
                    val i18n = functionApp.langData
                    if (miniFunctionInfo != null && i18n != null) {
                        // The config file location is derived from the FUNCTIONAL package root for
                        // this function info and its random number.
                        val configPath = GZLMiniAppConfigManager.getAppConfigPath(
                            app,
                            GZLSandboxMiniApp.getInstance().getPkgRootDir(
                                ResourceDownloadType.FUNCTIONAL,
                                miniFunctionInfo,
                                miniFunctionInfo.functionalInfoVO.getRandomNumber()
                            )
                        )
                        val configBean = GZLFunctionalConfigManager.loadConfig(configPath)
                        if (configBean != null) {
                            // A successful parse replaces the app's functionConfig; on a null
                            // parse the previous value stays and only an error is logged.
                            functionApp.functionConfig = configBean
                        } else if (isEnabled(LogType.E)) {
                           logE("Failed to parse FunctionApp config: $name")
                        }
                        // Built from the functional-page config in miniAppConfig rather than from
                        // the file just parsed.
                        requiredResource = FunctionAppLoadResource(
                            functionAppInfo = miniFunctionInfo,
                            functionAppI18n = i18n,
                            functionConfig = config
                        )
                    } else {
                        if (isEnabled(LogType.E)) {
                            logE("FunctionApp info or i18n data is null")
                        }
                        // After the error is dispatched, the loop goes on to the remaining
                        // entries.
                        dispatchError(
                            ResourceTaskException(
                                MiniAppErrorDescription(10000, null),
                                message = "FunctionApp info or i18n data is null"
                            )
                        )
                    }
                } else if (isEnabled(LogType.E)) {
                    logE("FunctionApp not found")
                }
                // Reached whether or not a resource was built, so later entries are still scanned.
                continue
            } else {
                if (isEnabled(LogType.I)) {
                    logI("[SKIP] FunctionApp: name=$name, functionId=${config.appId}, entryCode=\$${config.entryCode}")
                }
            }
        }
        // Dispatches the last resource built, or null if no entry matched or none could be built.
        dispatchComplete(requiredResource)
    }
}
