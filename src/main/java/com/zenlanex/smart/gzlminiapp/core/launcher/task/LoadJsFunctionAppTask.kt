/*
 * Builds the JavaScript artifact for a function app from the optional FunctionAppLoadResource
 * input. It finds the app's package directory in the sandbox, then reads and parses
 * app-service.json from it. It then passes the function config, the app info, the framework info,
 * the directory and the script list to loadArtifact. Each step that cannot go on logs, calls
 * dispatchError and returns, so at most one of loadArtifact, dispatchError or dispatchComplete is
 * reached per call.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

/**
 * getArtifactType must keep naming FunctionAppJsArtifact, the same class as this type argument and
 * as the object built for loadArtifact.
 */
internal class LoadJsFunctionAppTask(container: TaskContainer) :
    LoadJsTask<FunctionAppJsArtifact>(container), Loggable by Tag("LoadJsFunctionAppTask") {

    val frameworkInfo by Task.InputDelegate<MiniAppFrameworkInfo>()

    val miniAppInfo by Task.InputDelegate<MiniAppInfo>()

    /**
     * Optional input read with getValueOrNull; when it has no value the task finishes with Unit
     * instead of failing.
     */
    val functionAppLoadResource by Task.InputDelegate<FunctionAppLoadResource>()

    /**
     * The package directory is looked up by the FUNCTIONAL download type, the required miniAppInfo
     * and the function app's random number, which is null when functionalInfoVO is null.
     */
    override fun onArtifactMissing() {
        // 1. 获取资源
        val appLoadResource = functionAppLoadResource.getValueOrNull()
        if (appLoadResource == null) {
            // A missing resource is not treated as an error: no artifact is built and the task
            // completes with Unit.
            dispatchComplete(Unit)
            return
        }

        // 2. 获取功能App基础对象
        val functionAppInfo = appLoadResource.functionAppInfo

        // 4. 获取功能App包目录
        val functionAppPackageDir = GZLSandboxMiniApp.getInstance().getPkgRootDir(
            ResourceDownloadType.FUNCTIONAL,
            miniAppInfo.requireValue(),
            functionAppInfo.functionalInfoVO?.randomNumber
        )

        // 5. 检查功能App包是否存在
        if (functionAppPackageDir.isNullOrEmpty() || !File(functionAppPackageDir).exists()) {
            // All three failure paths use error code 10000 and differ only in the message, which
            // carries the path that failed.
            val message = "FunctionApp package dir is null or does not exist: $functionAppPackageDir"
            if (isEnabled(LogType.E)) logE(message)
            dispatchError(ResourceTaskException(MiniAppErrorDescription(10000, null), message))
            return
        }

        // 6. 读取功能App配置文件 app-service.json
        val appServiceJsonPath = "$functionAppPackageDir${File.separator}app-service.json"
        // The config path is the directory joined with File.separator, e.g. /pkg/root gives
        // /pkg/root/app-service.json; a null or empty read is reported as a failure before
        // parsing.
        val configJsonString = GZLFileUtils.readFileAsString(appServiceJsonPath)
        if (configJsonString.isNullOrEmpty()) {
            val message = "Failed to read app-service.json: $appServiceJsonPath"
            if (isEnabled(LogType.E)) logE(message)
            dispatchError(ResourceTaskException(MiniAppErrorDescription(10000, null), message))
            return
        }

        // 7. 解析功能App配置文件
        val serviceConfig = JSON.parseObject(configJsonString, GZLServiceConfig::class.java)
        // A null parse result gets its own message, separate from a failed read.
        if (serviceConfig == null) {
            val message = "Failed to parse app-service.json: $appServiceJsonPath"
            if (isEnabled(LogType.E)) logE(message)
            dispatchError(ResourceTaskException(MiniAppErrorDescription(10000, null), message))
            return
        }

        // 8. 构建JavaScript脚本列表
        val scripts = serviceConfig.scripts ?: emptyList()

        // 9. 加载JavaScript艺术品
        loadArtifact(
            FunctionAppJsArtifact(
                appLoadResource.functionConfig,
                functionAppInfo,
                frameworkInfo.requireValue(),
                functionAppPackageDir,
                scripts
            )
        )
    }

    /**
     * Reports FunctionAppJsArtifact, matching the type argument of LoadJsTask.
     */
    override fun getArtifactType(): Class<FunctionAppJsArtifact> {
        return FunctionAppJsArtifact::class.java
    }
}
