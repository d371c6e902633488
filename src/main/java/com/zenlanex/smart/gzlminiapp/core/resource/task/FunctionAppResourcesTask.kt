/*
 * Fetches resources for each functional page listed in the mini-app config and completes with a
 * map from each config key to its artifact, or to null when that fetch failed or was cancelled.
 * execute starts one resource-manager job per entry. Each job's key is built from the launch
 * params, the app info, the config entry, the framework version, the language and a resolved page
 * path. The job callbacks write into the shared results map, and after each write the task
 * completes if every config key has an entry. An empty config completes at once with an empty map.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class FunctionAppResourcesTask(container: TaskContainer) :
    Task<FunctionAppResources>(container), Loggable by Tag("FunctionAppResourcesTask(#{id})") {

    val launchParams by InputDelegate<MiniAppLaunchParams>()

    val miniAppInfo by InputDelegate<MiniAppInfo>()

    val miniAppConfig by InputDelegate<GZLMiniAppConfig>()
    val pagePath by InputDelegate<String?>()
    val jsFrameworkVersion by InputDelegate<MiniAppFrameworkInfo?>()
    val language by InputDelegate<String>()

    val functionAppResources by createOutputDelegate()

    /**
     * Reads miniAppConfig on first use, so that input must be set before execute runs; a missing
     * functionalPages map becomes empty and means there is nothing to fetch.
     */
    private val functionAppConfig by lazy {
        miniAppConfig.requireValue().functionalPages ?: emptyMap()
    }

    /**
     * Keyed by the config entry key; a null value records a failure or cancellation so that entry
     * still counts toward completion.
     */
    private val results = mutableMapOf<String, FunctionAppResourcesArtifact?>()

    /**
     * Completion is decided only by counting keys, so a job whose callback never fires leaves the
     * task incomplete, and a second callback for the same key adds no new key.
     */
    private fun deliverIfComplete() {
        if (results.size == functionAppConfig.size) {
            dispatchComplete(FunctionAppResources(results))
        }
    }

    override fun execute() {
        // Without this early return no job would start, no callback would run and the task would
        // never complete.
        if (functionAppConfig.isEmpty()) {
            return dispatchComplete(FunctionAppResources(emptyMap()))
        }
        if (isEnabled(LogType.I)) {
            logI("Fetching FunctionApp resources: ${functionAppConfig.keys.joinToString()}")
        }
        functionAppConfig.forEach { entry ->
            val pageConfig = entry.value
            val launchExtraInfo = launchParams.requireValue().extraInfo
            val deviceId = (launchExtraInfo as? MiniAppExtraInfo.DeviceExtra)?.deviceId

            // Keep a known page path (following a redirect when needed), otherwise fall back
            // to the entry page while keeping any query string.
            val config = miniAppConfig.requireValue()
            val appInfo = miniAppInfo.requireValue()
            var path = pagePath.requireValue()
            // A non-empty path is kept when its normalized form is a declared page or when it is a
            // functional path; anything else falls to the entry page below.
            if (!TextUtils.isEmpty(path) &&
                (config.pages.containsKey(GZLMiniAppUtil.normalizePagePath(path)) ||
                        GZLFunctionalUtils.isFunctionalPath(path))
            ) {
                // A redirect is looked up only for a kept path that is not a declared page, which
                // here means a functional path, and only when the app info declares a redirect
                // table.
                if (config.pages != null && !config.pages.containsKey(GZLMiniAppUtil.normalizePagePath(path)) &&
                    appInfo.pagesDeclare != null && appInfo.pagesDeclare.pagesRedirect != null
                ) {
                    val redirect = appInfo.pagesDeclare.pagesRedirect[GZLMiniAppUtil.normalizePagePath(path)]
                    // An empty or missing redirect leaves the original path in place.
                    if (!TextUtils.isEmpty(redirect)) {
                        path = redirect
                    }
                }
            } else {
                val entryPagePath = config.entryPagePath
                // With entryPagePath "pages/index": "?a=1" gives "pages/index?a=1",
                // "other/page?a=1" gives "pages/index?a=1", "other/page" gives "pages/index", and
                // a null or empty path gives "pages/index".
                path = if (path != null && !TextUtils.isEmpty(path)) {
                    when {
                        path.startsWith("?") -> entryPagePath + path
                        path.contains("?") -> entryPagePath + path.substring(path.indexOf("?"))
                        else -> entryPagePath
                    }
                } else {
                    entryPagePath
                }
            }

            // The lazy-load flag is true only for strategy "lazyload". The preview flag needs
            // versionType "preview" and an app that is an experience version. A null path becomes
            // "".
            val key = FunctionAppResourcesKey(
                miniAppInfo.requireValue(),
                pageConfig.entryCode,
                pageConfig.appId,
                pageConfig.version,
                pageConfig.strategy == "lazyload",
                pageConfig.versionType == "preview" &&
                        GZLMiniAppUtil.isExperienceVersion(miniAppInfo.requireValue()),
                jsFrameworkVersion.getValueOrNull()?.jssdkVersion,
                launchParams.requireValue().productId,
                language.requireValue(),
                path ?: "",
                deviceId
            )
            // All three callbacks record a result under entry.key and then re-check completion;
            // errors and cancellations store null rather than ending the task early.
            MiniAppResourceManager.instance.startJob(
                key,
                object : ResourceJob.Callback<FunctionAppResourcesArtifact> {
                    override fun onSuccess(result: FunctionAppResourcesArtifact) {
                        if (isEnabled(LogType.I)) {
                            logI("Fetching FunctionApp resources success: ${entry.key}, package=${result.packageArtifact?.packageBaseDir}")
                        }
                        results[entry.key] = result
                        deliverIfComplete()
                    }

                    override fun onError(error: Throwable) {
                        if (isEnabled(LogType.E)) {
                            logE("Fetching FunctionApp resources failed: ${entry.key}")
                        }
                        results[entry.key] = null
                        deliverIfComplete()
                    }

                    override fun onCanceled() {
                        if (isEnabled(LogType.W)) {
                            logW("Fetching FunctionApp resources cancelled: ${entry.key}")
                        }
                        results[entry.key] = null
                        deliverIfComplete()
                    }
                },
                ResourcePolicy.AUTO
            )
        }
    }
}
