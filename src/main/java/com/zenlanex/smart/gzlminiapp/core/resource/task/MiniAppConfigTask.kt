/*
 * Loads the mini app's app-config.json from its package root and hands it on as the task output.
 * When theme handling is requested, it may switch to a dark variant and records the dark mode
 * first. The info input locates the package; launch params, spec and the MiniApp instance are read
 * only in the theme branch, and the app only to post a theme change to its main handler. A missing
 * package path and a base config that parses to null both end in a ResourceTaskException with code
 * 10023.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

class MiniAppConfigTask(container: TaskContainer) : Task<GZLMiniAppConfig>(container),
    Loggable by Tag("MiniAppConfigTask") {

    val applyTheme by InputDelegate<Boolean>()

    val launchParams by InputDelegate<MiniAppLaunchParams>()

    val miniAppSpec by InputDelegate<MiniAppSpec>()

    val miniApp by InputDelegate<MiniApp>()

    val miniAppInfo by InputDelegate<MiniAppInfo>()

    val miniAppPackage by InputDelegate<MiniAppPackage>()

    val miniAppConfig by createOutputDelegate()

    override fun execute() {
        val miniAppInfo = miniAppInfo.requireValue()
        val packageDirPath = GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo)
        // Null and empty paths are both rejected here, before any input other than the info is
        // read.
        if (packageDirPath.isNullOrEmpty()) {
            if (isEnabled(LogType.E)) logE("MiniApp package dir path is empty, cannot parse config")
            dispatchError(
                ResourceTaskException(
                    MiniAppErrorDescription(10023, null),
                    "MiniApp package dir path is empty, cannot parse config",
                )
            )
            return
        }
        val applyTheme = applyTheme.requireValue()
        // Kept nullable and mutable so the dark config can replace it; a null result falls through
        // to the error at the end.
        var config: GZLMiniAppConfig? = GZLMiniAppConfigManager.parseConfig(
            miniAppInfo,
            packageDirPath + File.separator + "app-config.json",
        )
        if (applyTheme) {
            val miniProgramId = miniAppInfo.miniProgramId
            val productId = launchParams.requireValue().productId
            val entryCode = launchParams.requireValue().entryCode
            val pagePath = launchParams.requireValue().pagePath
            val appType = miniAppSpec.getValueOrNull()?.appType
            // Dark mode is resolved only when the base config parsed; otherwise only the theme
            // init below runs, with a null config.
            config?.let {
                val resolveResult = GZLMiniAppConfigManager.resolveDarkMode(
                    miniProgramId, productId, appType, pagePath, miniAppInfo, it
                )
                val needApplyDarkMode = resolveResult.first!!
                val darkmode = resolveResult.second
                if (needApplyDarkMode) {
                    // If parsing the dark file yields null, the base config stays in place.
                    GZLMiniAppConfigManager.parseConfig(
                        miniAppInfo,
                        packageDirPath + File.separator + "app-config.dark.json",
                    )?.let { config = it }
                }
                // The dark config, if loaded, replaces the normal one before the mode is set
                if (!darkmode.isNullOrEmpty()) {
                    config?.darkmode = darkmode
                } else {
                    config?.darkmode = if (needApplyDarkMode) "dark" else "light"
                }
                // Skipped when no MiniApp input is set; the callback is posted rather than run, so
                // it happens on the app's main handler after this method.
                miniApp.getValueOrNull()?.let { app ->
                    app.mainHandler.post { app.onThemeModeChanged(needApplyDarkMode) }
                }
            }
            // Runs whenever theme handling is on, even if config is null.
            AppThemeUtil.initMiniAppTheme(miniAppInfo, config, entryCode)
        }
        if (config != null) {
            dispatchComplete(config!!)
        } else {
            val msg = "Failed to parse app-config.json from path: $packageDirPath"
            if (isEnabled(LogType.E)) logE(msg)
            dispatchError(
                ResourceTaskException(MiniAppErrorDescription(10023, null), msg)
            )
        }
    }

    companion object
}
