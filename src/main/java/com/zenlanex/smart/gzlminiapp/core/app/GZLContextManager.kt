/*
 * Holds the runtime context of one mini app: a weakly held current activity, an extra bundle, and
 * a MiniAppContext created with a security manager bound to that mini app. getPluginUniContext
 * fills that context's extra environment a single time, once the mini app info is present and the
 * app id is non-empty. The environment covers ids, version, sandbox directories, assets path,
 * tracking key, app type and trace data. Activity and permission results are passed to the mini
 * app's api channel together with the context, and resuming marks this mini app as the current
 * one. releaseGZLContext notifies lifecycle listeners, tears down the diff-layer pages stored for
 * this mini app and panel, then destroys the api channel.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.TUNIWindowEnv
import java.io.File
import java.lang.ref.WeakReference

/**
 * miniApp context manager
 */
open class GZLContextManager constructor(val miniApp: MiniApp) : IContextManager {

    /**
     * Held weakly so this manager does not keep the Activity alive; it reads null after collection
     * or after release.
     */
    private var activityRef: WeakReference<Activity>? = null
    @JvmField
    var extraBundle: Bundle? = null
    /**
     * Stays false while the app id is empty, so a later call tries the setup again.
     */
    private var envConfigured = false
    /**
     * Built at construction; the security manager gets its miniApp before it is attached to the
     * context.
     */
    private var miniAppContext: MiniAppContext =
        MiniAppContext(GZLWrapper.getApplication(), miniApp, TUNIChannelType.MiniAppWeb).apply {
            TUNISecurityManagerImpl().apply {
                this.miniApp = this@GZLContextManager.miniApp
            }.let {
                this.securityManager = it
            }
        }

    override fun getCurrentActivity(): Activity? {
        return activityRef?.get()
    }

    override fun getExtraBundle(): Bundle? {
        return extraBundle
    }

    override fun getPluginUniContext(): MiniAppContext {
        var miniAppContext = miniAppContext
        // A "configured" marker is set at the end of the block below, so the environment setup
        // runs only once.
        if (miniApp.miniAppInfo != null && !envConfigured) {
            val appId = miniApp.miniAppId
            val sessionId = miniApp.sessionId
            val appVersion = miniApp.versionCode
            val type = GZLMiniAppUtil.getMiniAppEnvType(miniApp.miniAppInfo)
            var miniAppType: Int
            // Maps the environment type to the mini app type: 1 becomes 2, 2 becomes 4, 100
            // becomes 3, and any other value becomes 1.
            miniAppType = when (type) {
                1 -> 2
                2 -> 4
                100 -> 3
                else -> 1
            }
            if (!TextUtils.isEmpty(appId)) {
                // setExtraBundle must have supplied a bundle before the first call with a
                // non-empty app id, because a null bundle throws here.
                extraBundle!!.let {
                    // A referer already in the bundle is kept; only a missing one gets the
                    // default, and any exception from adding it is ignored.
                    if (!it.containsKey("miniapp_inner_referer")) {
                        try {
                            it.putString(
                                "miniapp_inner_referer",
                                "https://app.example/" + miniApp.miniAppId + "/" + miniApp.versionCode + "/page-frame.html"
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                miniAppContext.putExtraBundle(extraBundle)
                miniAppContext.setAppId(appId)
                // Each sandbox and assets path ends with a separator, so file names can be
                // appended directly.
                val commonDir = GZLSandboxMiniApp.getInstance().getCommonDir(appId!!) + File.separator
                val usrTempDir =
                    GZLSandboxMiniApp.getInstance().getUserTempDir(appId!!) + File.separator
                val usrDataDir =
                    GZLSandboxMiniApp.getInstance().getUserDataDir(appId!!) + File.separator
                val cacheDir =
                    GZLSandboxMiniApp.getInstance().getUserCacheDir(appId!!) + File.separator
                val assetsDir = GZLMiniAppPackage.getMiniAppRootPath(miniApp.miniAppInfo) + File.separator;
                val extraEnv: TUNIExtraEnv = TUNIExtraEnvImpl(miniApp)
                extraEnv.setEnvId(appId)
                extraEnv.setEnvVersion(appVersion)
                extraEnv.setChannelId(sessionId)
                extraEnv.setCommonDir(commonDir)
                extraEnv.setTempDir(usrTempDir)
                extraEnv.setUserDataDir(usrDataDir)
                extraEnv.setCacheDir(cacheDir)
                extraEnv.setAssetsDir(assetsDir)
                extraEnv.setStatSignalKey(GZLMiniAppTrackUtils.getContainerKey(appId))
                extraEnv.setMiniAppType(miniAppType)
                extraEnv.setProductId(miniApp.pageKey)
                // The trace id is null when there is no log manager or no "traceId" entry.
                extraEnv.setTraceId(miniApp.logManager?.publicParams?.get("traceId") as String?)
                extraEnv.setContainerVersion(miniApp.logManager?.sdkVersion)
                miniAppContext.setExtraEnv(extraEnv)
                envConfigured = true
            }
        }
        return miniAppContext
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Uses the context field directly, whether or not getPluginUniContext has configured its
        // environment yet.
        miniApp.apiChannel?.onActivityResult(miniAppContext, requestCode, resultCode, data)
    }

    override fun onActivityResume(activity: Activity?) {
        GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
    }

    override fun onRequestPermissionsResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        miniApp.apiChannel?.onRequestPermissionsResult(
            miniAppContext,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun releaseGZLContext() {
        val instance = GZLLifecycleManager
        val gzlContext = miniAppContext
        val listeners: MutableList<*> =
            instance.foregroundListeners
        val foregroundIterator: Iterator<*> = listeners.iterator()
        while (foregroundIterator.hasNext()) {
            val activeListener =
                foregroundIterator.next() as? OnMiniAppLifecycleListener
            // Each listener gets onDestroy with this context; elements that are not
            // OnMiniAppLifecycleListener are skipped by the safe cast.
            activeListener?.onDestroy(gzlContext)
        }
        val backgroundIterator: Iterator<*> = instance.backgroundListeners.iterator()
        while (backgroundIterator.hasNext()) {
            val backListener = backgroundIterator.next() as? OnMiniAppLifecycleListener
            backListener?.onDestroy(gzlContext)
        }
        // Only the foreground list is emptied; background listeners are notified but left in their
        // list.
        listeners.clear()

        // Remove page managers from DiffLayerBasicEventHandler centralized storage
        val diffLayerHandler = DiffLayerBasicEventHandler.instance
        val pageManagers = diffLayerHandler.pageManagers
        val miniAppKey = GZLMiniAppManager.makeKey(miniApp.miniAppId, miniApp.panelId)
        // The page manager stored under a key made from the mini app id and panel id is removed
        // from shared storage, so it is no longer reachable there.
        val pageManager = pageManagers.remove(miniAppKey)
        if (pageManager != null) {
            val pages = pageManager.pages
            // Each page destroys its views before the page map is emptied.
            for (page in pages.values) {
                page.destroyViews()
            }
            pages.clear()
        }

        miniApp.apiChannel?.let {
            // The container-destroy notice is sent before the channel itself is destroyed.
            it.onContainerDestroy(miniAppContext)
            it.destroy(miniAppContext)
        }
        // Clearing the reference makes getCurrentActivity return null from now on.
        activityRef?.clear()
    }

    override fun setCurrentActivity(activity: Activity?) {
        // Each call replaces the reference and also sets the activity, even a null one, as the
        // context's origin.
        activityRef = WeakReference(activity)
        val pluginContext: Context? = activityRef?.get()
        miniAppContext.setOrigin(pluginContext)
    }

    override fun setExtraBundle(extraBundle: Bundle?) {
        this.extraBundle = extraBundle
    }

    override fun setOriginContext(context: Context?) {
        miniAppContext.setOrigin(context)
    }

    override fun setWindowEnv(fullScreen: Boolean) {
        val windowEnv = TUNIWindowEnv()
        // Without a live activity, the application context is used to measure the screen.
        val context: Context =
            activityRef?.get() ?: GZLWrapper.getApplication()
        // Full screen measures with the first flag true and includes the status bar height;
        // otherwise the status bar height is 0. In both cases size[0] is the width and size[1] the
        // height.
        if (fullScreen) {
            val size =
                GZLMiniAppUtil.getScreenSizePx(context, true, GZLPadUtil.isPadLayout())
            windowEnv.windowWidth = size[0]
            windowEnv.windowHeight = size[1]
            windowEnv.statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        } else {
            val size =
                GZLMiniAppUtil.getScreenSizePx(context, false, GZLPadUtil.isPadLayout())
            windowEnv.windowWidth = size[0]
            windowEnv.windowHeight = size[1]
            windowEnv.statusBarHeight = 0
        }
        miniAppContext.setWindowEnv(windowEnv)
    }
}
