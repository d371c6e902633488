package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.LoadingResultCallback
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * kind picks the payload type: 0 and 1 expect a LoadingResultCallback and always report access
 * allowed; any other value expects a MiniAppLauncher.
 */
class LaunchRunnable(val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (payload as LoadingResultCallback).callback(GZLCheckResult(accessAllowed = true))
            1 -> (payload as LoadingResultCallback).callback(GZLCheckResult(accessAllowed = true))
            else -> {
                val launcher = payload as MiniAppLauncher
                val bundle = launcher.miniApp.contextManager.extraBundle
                val path = bundle.getString("path")
                // A null or empty path ends the launch after logging, so no loading callback is
                // built or queued.
                if (path.isNullOrEmpty()) {
                    if (launcher.isEnabled(LogType.E)) {
                        launcher.logE("Failed to launch ui: page path is empty")
                    }
                    return
                }
                val appId = launcher.miniApp.miniAppId
                val extraId = launcher.miniApp.extraId
                if (launcher.isEnabled(LogType.I)) {
                    launcher.logI("Launching MiniApp UI ...")
                }
                MiniAppCacheUtil.cacheReady = false
                launcher.miniApp.setWindowEnv(!GZLPadUtil.isPadLayout())
                // Defaults to false when the launch bundle lacks this key.
                val preLoadingShowed: Boolean = bundle.getBoolean("has_pre_loading_showed", false)
                val loadingUtil = GZLLoadingUtil.instance
                // Built once, so the same step runs whether it fires right away or later from the
                // pending list.
                val onLoadingEnd: (Boolean) -> Unit = launchMiniAppUiCallback(
                    preLoadingShowed,
                    path,
                    launcher,
                    appId,
                    extraId
                )
                // Run right away when no loading is in progress, otherwise wait for it to end
                if (loadingUtil.currentLoading == null) {
                    loadingUtil.reset()
                    onLoadingEnd(loadingUtil.loadSucceeded.get())
                } else {
                    loadingUtil.pendingCallbacks.add(onLoadingEnd)
                }
            }
        }
    }
}
