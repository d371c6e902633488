/*
 * Loads the config of one mini app function from that function's sandbox package directory. It
 * then adds a service-loaded listener that receives this loader, the mini app and the function
 * key. startTimes holds per-function timestamps, which ExecuteScriptCallback reads to compute load
 * time.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

/**
 * 用于小程序 function 逻辑代码的加载
 */
class FunctionLoader {

    /**
     * Keyed by functionKey. ExecuteScriptCallback removes the entry once the last script of that
     * function succeeds.
     */
    val startTimes = HashMap<String, Long>()

    /**
     * 加载小程序 function 的配置，并注册服务加载监听
     */
    fun loadFunctionConfig(miniApp: MiniApp, functionKey: String) {
        val miniFunctionApp = miniApp.functionAppMap[functionKey]
        // An unknown key or missing info returns quietly, and no config is loaded and no listener
        // is added.
        if (miniFunctionApp == null || miniFunctionApp.miniFunctionInfo == null) {
            return
        }
        val appDir: String = GZLSandboxMiniApp.getInstance().getPkgRootDir(
            ResourceDownloadType.FUNCTIONAL, miniFunctionApp.miniFunctionInfo!!,
            miniFunctionApp.miniFunctionInfo!!.functionalInfoVO.randomNumber
        )
        CheckExtraUtils.logFunctionMessage("function config update ${miniFunctionApp.miniFunctionInfo?.miniProgramId} miniProgramId:${miniFunctionApp.miniFunctionInfo?.miniProgramId} dir is $appDir")
        val configPath: String = GZLMiniAppConfigManager.getAppConfigPath(miniApp, appDir)
        miniFunctionApp.functionConfig = GZLFunctionalConfigManager.loadConfig(configPath)

        // The listener is added after functionConfig has been assigned.
        miniApp.addServiceLoadedListener(FunctionLoadedListener(this, miniApp, functionKey))
    }

    companion object

}
