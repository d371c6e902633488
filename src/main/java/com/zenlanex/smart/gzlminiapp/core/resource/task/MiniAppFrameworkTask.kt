/*
 * Supplies the JS framework package for a mini app launch. When a debug jssdk url and version are
 * set and differ from the loaded framework, it downloads that debug build on the thread pool.
 * Otherwise it takes the release path, which reuses a valid loaded framework, joins a download in
 * progress, or starts a preload. Each path dispatches directly or through handleDownloadResult,
 * and onComplete then stores the result on the MiniApp, tags tracking params with its version and
 * reads feature.json to set isWindowReady.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

class MiniAppFrameworkTask(container: TaskContainer) : Task<MiniAppFrameworkInfo>(container),
    Loggable by Tag("MiniAppFrameworkTask(#{id})") {

    val miniApp by InputDelegate<MiniApp>()

    val frameworkInfo by createOutputDelegate()

    override fun execute() {
        val debugJssdkUrl = GZLDebugUtil.getDebugJssdkUrl()
        val debugJssdkVersion = GZLDebugUtil.getDebugJssdkVersion()
        val currentFrameworkInfo = GZLFrameworkManager.frameworkInfo
        // The url's hash string serves as the framework's randomNumber, so the same debug url
        // yields the same value, and a matching loaded framework skips the download below.
        val debugRandomNumber = debugJssdkUrl.hashCode().toString()
        // A debug jssdk is configured and differs from the loaded framework
        if (!debugJssdkUrl.isNullOrEmpty() && !debugJssdkVersion.isNullOrEmpty()
            && currentFrameworkInfo?.randomNumber != debugRandomNumber
        ) {
            val debugFrameworkInfo = MiniAppFrameworkInfo().apply {
                jssdkVersion = debugJssdkVersion
                jssdkUrl = debugJssdkUrl
                randomNumber = debugRandomNumber
                versionStatus = 255
            }
            // The download and the dispatch from handleDownloadResult both run on a pool thread,
            // not the caller's.
            ThreadPoolManager.executeTask {
                val code = GZLFrameworkManager.downloadFramework(debugFrameworkInfo)
                // 90909090 is the downloader's success code; any other code is the error code.
                handleDownloadResult(GZLCheckResult<Any?>(code == 90909090, code.toString(), null))
            }
            // Returning keeps the release path from also dispatching a result.
            return
        }

        loadReleaseFramework()
    }

    /**
     * On success the output is the manager's current frameworkInfo, not anything carried in the
     * result. On failure a numeric errorCode becomes the description code, e.g. a debug download
     * returning 500 gives "500" and code 500; a non-numeric code or a null result falls back to
     * 10001.
     */
    fun handleDownloadResult(result: GZLCheckResult<*>?) {
        if (result != null && result.isSuccess) {
            val frameworkInfo = GZLFrameworkManager.frameworkInfo
            if (frameworkInfo != null) {
                if (isEnabled(LogType.I)) logI("MiniApp framework package is ready: ${frameworkInfo.jssdkVersion}")
                dispatchComplete(frameworkInfo)
            } else {
                logE("Framework info is null after download")
                dispatchError(
                    ResourceTaskException(
                        MiniAppErrorDescription(10001, "Framework info is null after download"),
                    )
                )
            }
        } else {
            if (isEnabled(LogType.E)) logE("Download MiniApp framework failed: ${result?.errorCode}, ${result?.errorMessage}")
            dispatchError(
                if (result != null) {
                    val errorCode = result.errorCode.toIntOrNull()
                    if (errorCode != null) {
                        ResourceTaskException(
                            MiniAppErrorDescription(errorCode, null),
                            "Download release framework failed: ${result.errorMessage}",
                        )
                    } else {
                        ResourceTaskException(MiniAppErrorDescription(10001, result.errorMessage),
                            "Download release framework failed: ${result.errorMessage}",
                        )
                    }
                } else {
                    ResourceTaskException(
                        MiniAppErrorDescription(10001, "Unknown error"),
                        "Download release framework failed: unknown error",
                    )
                }
            )
        }
    }

    /**
     * Runs with the dispatched framework and needs the miniApp input to be set.
     */
    override fun onComplete(result: MiniAppFrameworkInfo) {
        val miniApp = miniApp.requireValue()
        miniApp.frameworkInfo = result
        result.jssdkVersion?.let { jssdkVersion ->
            (GZLMiniAppTrackUtils.trackParams[miniApp.miniAppId])?.let {
                it["jssdkVersion"] = jssdkVersion
            }
        }
        val path = GZLFrameworkManager.getFrameworkDir(result)
        val featureJson = if (!TextUtils.isEmpty(path)) {
            File(path, "feature.json")
        } else {
            null
        }
        // A missing or non-file path gives null, which leaves features null and the channel flag
        // false; malformed JSON does the same through runCatching.
        val jsonStr = featureJson?.takeIf { it.isFile }?.readText()
        val features: JSONObject? = if (jsonStr != null) {
            runCatching { JSON.parseObject(jsonStr) }.getOrNull()
        } else {
            null
        }
        val isSupportRawDataChannel = features?.getBoolean("androidSupportJSONChannel") ?: false
        miniApp.isWindowReady = isSupportRawDataChannel
        if (isEnabled(LogType.I)) logI(
            "Use js framework: version=${
                miniApp.frameworkInfo?.jssdkVersion
            }, supportRawDataChannel=$isSupportRawDataChannel"
        )
    }

    /**
     * Chooses by the manager's status. Status 2 dispatches the loaded framework when it exists and
     * passes isFrameworkValid, and otherwise preloads; 1 only registers a callback for a download
     * already under way; any other value starts a preload. All callbacks route through
     * handleDownloadResult.
     */
    private fun loadReleaseFramework() {
        val status = GZLFrameworkManager.status
        GZLMiniAppManager.isReady()

        when (status) {
            2 -> {
                val frameworkInfo = GZLFrameworkManager.frameworkInfo
                if (frameworkInfo == null || !GZLFrameworkManager.isFrameworkValid(frameworkInfo)) {
                    GZLFrameworkManager.preload { handleDownloadResult(it as GZLCheckResult<*>?) }
                } else {
                    dispatchComplete(frameworkInfo)
                }
            }

            1 -> {
                GZLFrameworkManager.addDownloadCallback { handleDownloadResult(it as GZLCheckResult<*>?) }
            }

            else -> {
                GZLFrameworkManager.preload { handleDownloadResult(it as GZLCheckResult<*>?) }
            }
        }
    }
}
