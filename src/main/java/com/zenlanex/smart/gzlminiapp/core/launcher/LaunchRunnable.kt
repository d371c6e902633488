/*
 * Runs one launch step chosen by kind: kinds 0 and 1 pass a successful check result to a loading
 * callback, and any other kind opens the mini app's start page named in the launcher's extra
 * bundle. The page-opening step is built as a closure. It runs at once when no loading timeout is
 * pending, otherwise it is queued on the shared GZLLoadingUtil pending list.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.LoadingResultCallback
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * The payload type must match kind: a LoadingResultCallback for 0 and 1, a MiniAppLauncher for any
 * other value, or the cast in run throws ClassCastException.
 */
class LaunchRunnable(val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (payload as LoadingResultCallback).callback(GZLCheckResult<Any?>(true))
            1 -> (payload as LoadingResultCallback).callback(GZLCheckResult<Any?>(true))
            else -> {
                val launcher = payload as MiniAppLauncher
                val bundle = launcher.miniApp.contextManager.extraBundle
                val path = bundle?.getString("path")
                // A missing bundle and an empty path both stop here after logging, before
                // cacheReady or the window environment are touched.
                if (path.isNullOrEmpty()) {
                    if (launcher.isEnabled(LogType.E)) {
                        launcher.logE("Failed to launch ui: page path is empty")
                    }
                    return
                }
                val appId = launcher.miniApp.miniAppId
                val extraId = launcher.miniApp.panelId
                if (launcher.isEnabled(LogType.I)) {
                    launcher.logI("Launching MiniApp UI ...")
                }
                MiniAppCacheUtil.cacheReady = false
                // The flag is the inverse of pad layout: true on phone layout, false on pad
                // layout.
                launcher.miniApp.setWindowEnv(!GZLPadUtil.isPadLayout())
                // A missing bundle or key counts as false, since null == true is false.
                val preLoadingShowed: Boolean = bundle?.getBoolean("has_pre_loading_showed", false) == true
                val loadingUtil = GZLLoadingUtil.instance
                val onLoadingEnd: (Boolean) -> Unit = launchMiniAppUiCallback(
                    preLoadingShowed,
                    path,
                    launcher,
                    appId,
                    extraId
                )
                // Run right away when no loading is in progress, otherwise wait for it to end
                if (loadingUtil.timeoutTask == null) {
                    loadingUtil.cancelPendingCheck()
                    // The current loadingShown value is passed as the finished flag, so a loading
                    // page that is already shown selects the reLaunch animation.
                    onLoadingEnd(loadingUtil.loadingShown.get())
                } else {
                    loadingUtil.pendingList.add(onLoadingEnd)
                }
            }
        }
    }

    /**
     * The UI step of a launch, run once the loading animation is over: the launch page opens as
     * a tab or as a full page, with the relaunch animation when the loading page has been shown.
     */
    private fun launchMiniAppUiCallback(
        preLoadingShowed: Boolean,
        path: String,
        launcher: MiniAppLauncher,
        appId: String?,
        extraId: String?
    ): (Boolean) -> Unit = { loadingAnimFinished ->
        val animType = if (loadingAnimFinished || preLoadingShowed ||
            GZLLoadingUtil.instance.loadingShown.get()
        ) AnimType.reLaunch else AnimType.openMiniApp
        if (launcher.isEnabled(LogType.I)) {
            // Example: if the finished flag, preLoadingShowed and loadingShown are all false, the
            // animation is openMiniApp, and any one of them being true gives reLaunch. A null
            // appId or panelId is sent as an empty string.
            launcher.logI("Launch MiniApp UI: path=$path, anim=$animType")
        }
        if (NavigatorDelegate.isTabPage(launcher.miniApp, path)) {
            NavigatorDelegate.switchTab(appId.orEmpty(), extraId.orEmpty(), path, null, true, animType)
        } else {
            NavigatorDelegate.navigateTo(appId.orEmpty(), extraId.orEmpty(), path, "full", null, true, animType)
        }
    }
}
