package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.launchTimeKey
import com.zenlanex.smart.gzlminiapp.core.view.GZLEntryLoadingManager
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingHDActivity
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.asynclib.schedulers.ThreadEnv

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LoadingActivity 工具类
 */
class GZLLoadingUtil : Loggable by Tag("GZLLoadingUtil") {

    /**
     * These fields hold the most recent launch only. prepareAndOpen overwrites every one of them,
     * and the class is used through one shared instance.
     */
    private var miniAppId: String? = null
    private var aiPtChannel: String? = null

    private var extraId: String? = null

    private var devType: Int? = null

    /**
     * 入口传入的 productId
     */
    private var productId: String? = null

    /**
     * 小程序的启动参数
     */
    private var launchBundle: Bundle? = null

    /**
     * 是否忽略 AiPtChannel 缓存
     */
    private var ignoreAiPtChannelCache: Boolean = false

    private var miniappPreToken: String? = null

    private var timestamp: Long = 0
    private var miniprogramVersion: String? = null
    private var traceId: String? = null
    private var launchParams: MiniAppLaunchParams? = null

    /**
     * This is recomputed on every showLoadingActivity call: 1000 ms for the addMiniApp and
     * addIDEMiniApp routes, and 300 ms otherwise.
     */
    private var timeoutMillis = 300L
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * defaultInstance is the same object as instance, so every caller shares the launch state
     * above.
     */
    companion object {
        val instance = GZLLoadingUtil()
        val defaultInstance = instance
    }

    /**
     * This stops the loading page from being started twice for one launch. It is cleared at the
     * start of each launch and by LoadingPageCloseHandler.
     */
    internal val loadingShown = AtomicBoolean(false)

    internal var timeoutTask: Runnable? = null
    private var pendingCheckTask: Runnable? = null

    /**
     * The close observer holds this instance. Its registration is handed to the UI executor, not
     * done inline in the constructor.
     */
    init {
        // 在主线程监听 Loading 页关闭事件
        ThreadEnv.ui().execute {
            val closeHandler = LoadingPageCloseHandler(this)
            ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().observeForever { closeHandler(it) }
        }
    }

    private val pendingList = ArrayList<Any>()

    fun prepareAndOpen(
        activity: Activity,
        launchBundle: Bundle,
        enableMiniappStartLaunchOptimization: Boolean
    ) {
        // 记录小程序启动开始时间
        val performanceDataUtil = MiniAppPerformanceDataUtil.sharedInstance
        val launchStartTime = System.currentTimeMillis()
        GZLLog.logDebug(
            "MiniAppPerformanceDataUtil",
            "setMiniAppLaunchStartTime: count : ${PerformanceWindowManager.openCount.get()}"
        )
        // The key includes the open count, so each open gets its own entry. For example, count 3
        // gives "mini_app_launch_start_time_3".
        performanceDataUtil.dataMap["mini_app_launch_start_time_${PerformanceWindowManager.openCount.get()}"] =
            launchStartTime

        this.launchBundle = launchBundle
        miniAppId = launchBundle.getString("miniAppId", "")
        aiPtChannel = launchBundle.getString("aiPtChannel", "")
        // This defaults to true when the bundle has no such key.
        ignoreAiPtChannelCache =
            launchBundle.getBoolean("ignoreAiPtChannelCache", true)
        extraId = launchBundle.getString("extraId", "")
        devType = launchBundle.getInt("devType", 1)
        productId = launchBundle.getString("productId", "")
        miniappPreToken = launchBundle.getString("miniapp_pre_token", null)
        timestamp = launchBundle.getLong("timestamp", 0)
        miniprogramVersion = launchBundle.getString("miniprogramVersion", "")
        traceId = launchBundle.getString("traceId", "")
        val uniqueCode = launchBundle.getString("uniqueCode")
        val devTypeValue = devType ?: 1
        GZLConstantEnv.getInstance().state = devTypeValue
        // For devType 3, a device bean matching extraId wins over a group bean. getLong returns 0
        // when groupId is absent. Other types use an entry-code extra only when uniqueCode is
        // non-empty.
        val extraInfo = when (devTypeValue) {
            3 -> {
                val deviceIdOr = extraId
                val groupId = launchBundle.getLong("groupId")
                when {
                    GZLWrapper.hasDeviceBean(deviceIdOr) -> MiniAppExtraInfo.DeviceExtra(requireNotNull(deviceIdOr))
                    GZLWrapper.hasGroupBean(groupId) -> MiniAppExtraInfo.GroupExtra(groupId)
                    else -> null
                }
            }

            else -> {
                if (!uniqueCode.isNullOrEmpty())
                    MiniAppExtraInfo.EntryCodeExtra(uniqueCode)
                else null
            }
        }
        val launchParams = MiniAppLaunchParams(
            launchBundle, miniAppId, extraId, miniprogramVersion,
            devTypeValue, extraInfo, uniqueCode, aiPtChannel,
            ignoreAiPtChannelCache, launchBundle.getString("path"),
            miniappPreToken, productId, launchBundle.getLong("panelLaunchTime"), traceId
        )
        this.launchParams = launchParams

        // The new launcher runs only when the caller's flag and the gray rule both allow it.
        if (enableMiniappStartLaunchOptimization && GZLMiniAppGrayRule.shouldUseNewLauncher) {
            startLoadMiniAppV2(launchParams, activity, false)
        } else {
            openMiniApp(activity, false)
        }

        // 读取已打开小程序的缓存数据
        parseOpenedCacheData()
    }

    /**
     * A running app is left alone unless this is a restart. startPreparing is called before any
     * instance is built.
     */
    private fun openMiniApp(activity: Activity, isRestart: Boolean) {
        val uniqueCode = launchBundle?.getString("uniqueCode")
        if (!isRestart && GZLMiniAppManager.getInstance()
                .isMiniAppRunning(miniAppId, extraId, uniqueCode)
        ) {
            logE("---miniApp is already running---,return ")
            return
        }
        GZLMiniAppManager.getInstance().startPreparing(miniAppId, extraId, uniqueCode)

        loadingShown.set(false)

        // 尝试解析 uniqueCode
        val codeConfig =
            uniqueCode?.let { GZLCodeConfig.getConfigInfo(it) }
        // This becomes true only when a cached app passes validateParams. A cached launch then
        // skips the loading wait.
        var isFromCache = false

        // When miniAppId is empty, the cache is searched by the miniprogram id from the uniqueCode
        // config.
        val cachedApp = MiniAppCacheUtil.getCacheManager()
            .findCachedAppByIds(
                if (miniAppId.isNullOrEmpty()) codeConfig?.getMiniprogramId() else miniAppId,
                extraId
            )
        var miniApp = cachedApp?.miniApp
        if (miniApp != null && cachedApp != null) {
            // A non-zero code means the cached app does not fit this bundle. It is reported,
            // evicted and force-exited, and a fresh instance is built below.
            val errorCode = cachedApp.checkCacheValid(launchBundle)
            if (errorCode != 0) {
                GZLMiniAppTrackUtils.reportLaunchFailed(miniApp, errorCode)
                MiniAppCacheUtil.getCacheManager()
                    .removeFromCache(cachedApp)
                MiniAppStackUtil.getInstance(miniAppId, extraId)
                    .forceExitOnMainThread("invalidCachedMiniApp")
                miniApp = null
            } else {
                isFromCache = true
            }
        }
        if (miniApp == null) {
            // 创建新的MiniApp实例
            miniApp = if (!TextUtils.isEmpty(miniAppId) && !(TextUtils.isEmpty(aiPtChannel) && !TextUtils.isEmpty(
                    launchBundle?.getString(
                        "uniqueCode"
                    )
                ))
            ) {
                GZLMiniAppManager.getInstance().createMiniApp(
                    miniAppId, aiPtChannel, ignoreAiPtChannelCache, devType!!, productId
                )
            } else {
                if (codeConfig != null) {
                    GZLMiniAppManager.getInstance().createMiniApp(
                        codeConfig.getMiniprogramId(),
                        codeConfig.getChannelId(), ignoreAiPtChannelCache, devType!!, productId
                    )
                } else {

                    GZLMiniAppManager.getInstance().createMiniApp(
                        miniAppId, aiPtChannel, ignoreAiPtChannelCache, devType!!, productId
                    )
                }
            }
        }

        // 检查必要参数
        if (miniApp == null) {
            logE("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        // Launch data is bound and the start time recorded before the entrance check runs.
        onLaunch(miniApp, activity)

        // 进行入口校验
        val gziCheckBuilder = BaseEntranceCheck.CheckBuilder.forApp(miniApp)
        gziCheckBuilder.entranceCode = productId
        gziCheckBuilder.miniApp?.pageKey = productId
        // Debug mode sends 0; otherwise the launch timestamp goes in this field.
        gziCheckBuilder.groupId = if (GZLWrapper.isDebugOpen()) 0L else timestamp
        gziCheckBuilder.preToken = miniappPreToken
        gziCheckBuilder.appInfo = null
        gziCheckBuilder.miniprogramVersion = miniprogramVersion
        // With no entranceCheck, action is null and no loading wait happens. A failed check goes
        // to reportOpenFailure.
        val action = GZLEntranceCheckInstant.entranceCheck?.doCheck(
            gziCheckBuilder
        ) { result -> reportOpenFailure(result) }
        // Loading is only considered for a freshly built app whose check is still pending.
        if (!isFromCache && action == CheckAction.WAITING) {
            // 异步校验中,等待一小段时上层没有 页面打开，打开 Loading
            val safeMiniAppId = miniAppId.orEmpty()
            // aiPtChannel is passed as the extra id. waitForCachedOpen replaces an empty value
            // with the code config's channel.
            val safeExtraId = aiPtChannel.orEmpty()
            val safePagePath = launchBundle?.getString("miniPagePath").orEmpty()
            waitForCachedOpen(
                activity,
                safeMiniAppId,
                safeExtraId,
                safePagePath,
                traceId.orEmpty()
            )
        }
    }


    /**
     * If usable stored info exists, or no app id can be resolved, loading is posted with a delay
     * so cancelPendingCheck can still stop it. Otherwise loading is shown at once.
     */
    private fun waitForCachedOpen(
        activity: Activity,
        miniAppId: String,
        extraId: String,
        path: String?,
        traceId: String
    ) {
        // 确定是否可以从缓存打开

        val uniqueCode = launchBundle?.getString("uniqueCode").orEmpty()
        var codeConfig =
            GZLCodeConfig.getConfigInfo(uniqueCode)
        var safeAppId: String? = miniAppId
        var safeExtraId: String? = extraId
        if (TextUtils.isEmpty(miniAppId) && codeConfig != null) {
            safeAppId = codeConfig.getMiniprogramId()
        }
        if (TextUtils.isEmpty(extraId) && codeConfig != null) {
            safeExtraId = codeConfig.getChannelId()
        }

        var appInfo =
            GZLStorageManager.getMiniAppInfo(safeAppId.orEmpty(), safeExtraId.orEmpty())
        if (appInfo != null) {
            // Stored info without a config for the requested path counts as absent.
            if (!GZLMiniAppConfigManager.hasAppConfig(appInfo, path)) {
                appInfo = null
            }
        }
        if (appInfo != null || safeAppId.isNullOrEmpty()) {
            // The weak reference keeps the delayed task from holding the activity. If the activity
            // is collected first, nothing is shown.
            val activityRef = WeakReference(activity)
            pendingCheckTask = Runnable {
                // 延迟后页面仍在时显示 Loading
                activityRef.get()?.let { showLoadingActivity(it, traceId) }
            }
            // Only high-level devices wait 500 ms. Others still go through the handler with 0 ms,
            // so the task runs after the current main-thread work.
            val delay = when (DeviceUtil.getDeviceLevel(activity)) {
                DeviceUtil.LEVEL.HIGH -> 500L     // 高端机：延迟 500 毫秒
                else -> 0L  // 其他机型不延迟
            }
            // Each call replaces pendingCheckTask, so cancelPendingCheck can only remove the
            // latest one.
            mainHandler.postDelayed(pendingCheckTask!!, delay)
        } else {
            // 直接显示 Loading 页面
            showLoadingActivity(activity, traceId)
        }
    }

    private fun showLoadingActivity(activity: Activity, traceId: String) {
        val businessLogManager = GZLLogUtils.getLogManager(traceId)
        businessLogManager.log(
            GZLLogErrorCode.OPENLOADING_START,
            "will show MiniApp loading activity",
            null
        )

        // Nothing is shown without a bundle, or while a loading page is already marked shown.
        if (launchBundle == null || loadingShown.get()) {
            if (isEnabled(LogType.W)) {
                logW("Failed to show MiniApp loading activity: $launchBundle, ${loadingShown.get()}")
            }
            businessLogManager.log(
                GZLLogErrorCode.OPENLOADING_FAIL,
                "Failed to show MiniApp loading activity: $launchBundle, ${
                    loadingShown.get()
                }",
                null
            )
            return
        }
        timeoutTask = LoadingTask()
        var routeName = launchBundle?.getString("routeName")
        timeoutMillis =
            if ("addMiniApp" == routeName || "addIDEMiniApp" == routeName) {
                1000L
            } else {
                300L
            }

        // The timeout is posted before the activity starts, and it only logs.
        mainHandler.postDelayed(timeoutTask!!, timeoutMillis)
        val bundle = checkNotNull(launchBundle)
        var intent: Intent
        if (GZLPadUtil.isNormalPadMode()) {
            intent = Intent(activity, GZLLoadingHDActivity::class.java)
        } else {
            intent = Intent(activity, GZLLoadingActivity::class.java)
        }

        // SINGLE_TOP delivers the intent to an existing top loading activity instead of stacking
        // another one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtras(bundle)
        try {
            activity.startActivity(intent)
            // This flag is set only when startActivity did not throw.
            GZLEntryLoadingManager.getInstance().isExternalLoadingActive = true
        } catch (e: Exception) {
            val errorMsg = "intent: $intent, extras: ${intent.extras}"
            GZLWrapper.event("50af6d25ee36675869b901ebceafded3", mapOf("errorMsg" to errorMsg))
            if (GZLLoadingActivity.isEnabled(LogType.E)) {
                GZLLoadingActivity.logE("startActivity failed: ${e.message}, $errorMsg")
            }
        }
        // The flag is set even after a failed start, so later calls skip until it is reset.
        loadingShown.set(true)

        if (isEnabled(LogType.I)) {
            logI("Show MiniApp loading activity")
        }
        businessLogManager.log(GZLLogErrorCode.OPENLOADING_SUCCESS, "Show MiniApp loading activity", null)
    }

    internal fun cancelPendingCheck() {
        pendingCheckTask?.let { mainHandler.removeCallbacks(it) }
        pendingCheckTask = null
    }

    /**
     * A null or successful result is ignored. The listener is told at once, and the error log
     * follows 1 s later.
     */
    fun reportOpenFailure(params: GZLCheckResult<*>?) {
        val appId = launchBundle?.getString("miniAppId", "")
        if (params != null && !params.isSuccess) {
            val safeAppId = appId
            val failureReporter = Runnable {
                if (isEnabled(LogType.E)) {
                    logE("Failed to open MiniApp $safeAppId: ${params.errorMessage}")
                }
            }
            mainHandler.postDelayed(failureReporter, 1000)
            MiniAppLifeCycleListenerManager.getInstance().didOpenMiniAppFail(
                safeAppId, launchBundle, params.errorCode, params.errorMessage
            )
        }
    }

    private inner class LoadingTask : Runnable {
        override fun run() {
            if (isEnabled(LogType.I)) {
                logI("Loading activity timeout")
            }
        }
    }

    /**
     * 新的启动流程
     * 程序在此调用 [MiniAppLauncher.launchMiniApp]
     */
    private fun startLoadMiniAppV2(
        launchParams: MiniAppLaunchParams,
        activity: Activity,
        isRestart: Boolean
    ) {
        val traceId1 = launchParams.traceId
        val businessLogManager = GZLLogUtils.getLogManager(traceId1)
        businessLogManager.publicParams["miniappId"] = miniAppId
        val uniqueCode = launchBundle?.getString("uniqueCode")
        if (!isRestart && GZLMiniAppManager.getInstance().isMiniAppRunning(miniAppId, extraId, uniqueCode)) {
            logE("---miniApp is already running---,return ")
            businessLogManager.log(
                GZLLogErrorCode.OPENLOADING_ALREADY_RUNNING,
                "MiniApp is already running",
                mapOf("miniappId" to miniAppId)
            )
            return
        }
        GZLMiniAppManager.getInstance().startPreparing(miniAppId, extraId, uniqueCode)
        loadingShown.set(false)

        // Preload runs on the thread pool; binding, tracking and timing run in the callback
        // itself. A false return falls back to the same loading wait as the old path.
        val launched = MiniAppLauncher().launchMiniApp(
            activity, launchParams, { miniApp ->
                ThreadPoolManager.executeTask { MiniAppPreloadDataUtil.instance.preload() }
                bindLaunchData(activity, miniApp)
                GZLMiniAppTrackUtils.onAppLaunch(miniApp)
                recordLaunchStartTime(miniApp)
            }, LoadingResultCallback(this, 0)
        )
        if (!launched) {
            val safeMiniAppId = miniAppId ?: ""
            val safeExtraId = aiPtChannel ?: ""
            val safePagePath = launchBundle?.getString("miniPagePath") ?: ""
            waitForCachedOpen(
                activity,
                safeMiniAppId,
                safeExtraId,
                safePagePath,
                traceId1 ?: ""
            )
        }
    }

    /**
     * 将启动参数绑定到小程序
     */
    private fun bindLaunchData(activity: Activity, miniApp: MiniApp) {
        miniApp.setCurrentActivity(activity)
        // contextParams references the live bundle. savedBundle gets a shallow copy taken before
        // mini_app_bundle is removed below, so only the copy still holds that key.
        miniApp.contextManager.setExtraBundle(this.launchBundle)
        miniApp.savedBundle = launchBundle?.clone() as? Bundle
        miniApp.miniAppId = miniAppId
        miniApp.sessionId = aiPtChannel
        miniApp.pageKey = productId
        miniApp.isStarted = ignoreAiPtChannelCache
        miniApp.panelId = extraId
        miniApp.appType = devType ?: 1
        miniApp.retryCount = 0
        // getLong returns 0 when the key is absent, so panelSeq becomes 0. The value is null only
        // when there is no bundle.
        val groupId = launchBundle?.getLong("groupId")
        groupId?.let { miniApp.panelSeq = it }
        miniApp.frameworkVersion = launchBundle?.getString(
            "miniAppTransition",
            ""
        )
        // region 维护父子小程序关系
        val manager = GZLMiniAppManager.getInstance()
        val bundle = launchBundle
        // Both sides of the parent-child link are set, and then the parent is hidden. The key is
        // removed afterwards so a later bind of the same bundle does not link again.
        if (bundle != null && bundle.containsKey("mini_app_bundle")) {
            val parentBundle = bundle.getBundle("mini_app_bundle")
            // A missing parent bundle gives "" for both ids.
            val parentMiniAppId = if (parentBundle != null) parentBundle.getString("miniAppId") else ""
            val parentExtraId = if (parentBundle != null) parentBundle.getString("extraId") else ""
            val parentApp = manager.getMiniApp(parentMiniAppId, parentExtraId)
            if (parentApp != null) {
                val parentRelation = parentApp.getRelationInfo()
                parentRelation.childMiniAppId = miniApp.miniAppId
                parentRelation.childExtraId = miniApp.panelId
                val relation = miniApp.getRelationInfo()
                relation.parentMiniAppId = parentMiniAppId
                relation.parentExtraId = parentExtraId
                parentApp.appOnHide()
            }
            bundle.remove("mini_app_bundle")
        }
        // endregion
    }

    private fun onLaunch(miniApp: MiniApp, activity: Activity) {
        GZLMiniAppTrackUtils.onAppLaunch(miniApp)
        bindLaunchData(activity, miniApp)
        recordLaunchStartTime(miniApp)
    }

    // 记录启动时间，值变化时通知埋点
    private fun recordLaunchStartTime(miniApp: MiniApp) {
        val tracker = miniApp.tracker
        val key = launchTimeKey
        val now: Long = tracker.getClock().currentTimeMillis()
        val attributes = tracker.attributes
        val old = attributes.get(key)
        attributes.put(key, now)
        if (old != now) {
            tracker.notifyAttributeChanged(key, old, now)
        }
    }

    /**
     * This returns an empty list when there is no user marker, nothing is stored, or the JSON
     * cannot be parsed.
     */
    private fun parseOpenedCacheData(): ArrayList<MiniAppOpenInfo> {
        val cacheUtil = MiniAppOpenedCacheDataUtil.defaultInstance
        val userMarker = GZLMiniAppUtil.getWhiteMark()
        if (TextUtils.isEmpty(userMarker)) {
            return ArrayList()
        }
        val mmkvManager = cacheUtil.mmkvManager
        val string = mmkvManager?.getString(userMarker)
        GZLLog.logDebug(
            "MiniAppOpenedCacheDataUtil",
            "getMiniAppOpenedCacheData string = $string"
        )
        if (string.isNullOrEmpty()) {
            return ArrayList()
        }

        try {
            return JSON.parseObject(
                string,
                object : TypeReference<ArrayList<MiniAppOpenInfo>>() {}
            )
        } catch (ex: Exception) {
            return ArrayList()
        }
    }

}
