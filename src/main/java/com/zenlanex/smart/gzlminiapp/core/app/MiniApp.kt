/*
 * Runtime state for one running mini app. It holds the app's metadata, config, launch bundle,
 * lifecycle flags and helper managers, and forwards almost every JS-environment and page call to
 * the wrapped jsEnv or webViewPageManager. Many of the JS forwards are dropped once isReleased is
 * set. setMiniAppInfo loads the themed config, fixes the launch path, injects constants and starts
 * prefetching. The appOn* methods track foreground and pause state. appOnUnload releases the app
 * and removes it from the factory registry. Listener lists and deferred native API calls wait for
 * the JS service, the function-logic JS or a GZLBaseActivityZero, and are replayed once those
 * arrive.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.ILifeCycle
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.MiniAppTracker
import com.zenlanex.smart.gzlminiapp.core.track.containerVersionKey
import com.zenlanex.smart.gzlminiapp.core.track.deviceKey
import com.zenlanex.smart.gzlminiapp.core.track.miniAppKey as miniAppAttributeKey
import com.zenlanex.smart.gzlminiapp.core.track.networkTypeKey
import com.zenlanex.smart.gzlminiapp.core.track.platformTypeKey
import com.zenlanex.smart.gzlminiapp.core.track.trackIdKey
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils as NetworkStatusUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * 小程序运行时对象
 */
class MiniApp(
    jsEnv: IServiceJSEnvironment<Any?, Any?>?
    , webViewPageManager: IWebViewPageManager?
    , traceId: String?
) : ILifeCycle, IServiceJSEnvironment<Any?, Any?>, IWebViewPageManager, IContextManager,
    OnApplicationStatusChangedListener, IFunctionPageJSLifeCycle {
    @JvmField
    var devType = 0

    @JvmField
    var miniAppInfo: MiniAppInfo? = null

    @JvmField
    var relationInfo: RelationInfo? = null

    //framework信息
    @JvmField
    var frameworkInfo: MiniAppFrameworkInfo? = null

    @JvmField
    var frameworkVersion: String? = null

    /**
     * Created lazily by findMiniFunctionApp and functionAppMap, which share this same map. An
     * entry's key need not equal its appId, because lookups also scan values by appId.
     */
    var miniFunctionApps: ConcurrentHashMap<String, MiniFunctionApp>? = null

    //面板菜单管理器
    @JvmField
    var boardMenuManager: GZLBoardMenuManager? = null

    //面板红点管理器
    @JvmField
    var boardRedBotManager: GZLBoardRedBotManager? = null

    /**
     * getDisplayName treats the value 3 specially: the panel name looked up by panelId and
     * panelSeq is used first.
     */
    @JvmField
    var appType: Int = 1

    @JvmField
    var miniAppConfig: GZLMiniAppConfig? = null
    @JvmField
    var pendingCount: Int = 0

    /** 0 on a first launch; set to 1 when the app is started again after a failure or close. */
    @JvmField
    var retryCount: Int = 0

    @JvmField
    var isPreloaded: Boolean = false
    @JvmField
    var miniAppKey: String? = null

    @JvmField
    var appVersionCode: String? = null

    /** Whether closing the app is intercepted, as the page's setCloseInterceptState last said. */
    var closeIntercept: Boolean? = null
    @JvmField
    var miniAppId: String? = null
    @JvmField
    var sessionId: String? = null
    @JvmField
    var pageKey: String? = null
    @JvmField
    var panelId: String? = null
    /**
     * Used with panelId to look up the panel name in getDisplayName when appType is 3.
     */
    @JvmField
    var panelSeq: Long = 0

    var isSwitchTab: Boolean = false;

    // api
    @Volatile
    @JvmField
    var apiChannel: MiniAppApiChannel2? = null

    //js管道
    @Volatile
    var jsPipeline: JsPipeline? = null

    var savedBundle: Bundle? = null

    @JvmField
    var langConfig: JSONObject? = null
    /**
     * The langContent entry selected by langKey in setLangConfig. For example, langKey "en" picks
     * langContent.en. It is cleared and nulled in release.
     */
    var langMessages: JSONObject? = null

    //log tag
    val logTag: Tag

    @JvmField
    var isInitialized: Boolean = false

    var isDestroyed: Boolean = false

    @JvmField
    var isClosed: Boolean = false
    /**
     * When set, appOnHide also pauses the JS side before hiding, and appOnShow also resumes it
     * after showing.
     */
    var isResumeRequired: Boolean = false

    //为false时暂存部分TUNI api调用，等待GZLBaseActivityZero
    @Volatile
    var isNativeApiReady: Boolean = false

    /**
     * Combined with isWindowFocused in isReadyToShow; both must be true.
     */
    var isWindowReady: Boolean = false
    var isWindowFocused: Boolean = false

    @JvmField
    var navigationCount = 0

    @JvmField
    var isNavigating: Boolean = false

    @JvmField
    var isOpened = false

    @JvmField
    var isPendingPause = false
    /**
     * Starts true, so a first appOnShow does nothing unless appOnHide ran before it. The flag
     * keeps repeated show or hide calls from reaching the JS side twice.
     */
    var isForeground: Boolean = true
    var isFirstLoad: Boolean = false
    var isInitializing: Boolean = false
    val pendingArgs: HashMap<String, Any> = HashMap()

    //是否来自缓存池
    var isFromCachePool: Boolean = false

    @JvmField
    var isLaunched: Boolean = false

    var isStarted: Boolean = false

    var isLoading: Boolean = false

    var isVisible: Boolean = false

    /** The more-board state the plugin service sets and broadcasts: hidden, icon and content. */
    @JvmField
    var boardHidden: Boolean = false
    @JvmField
    var boardIcon: String? = null
    @JvmField
    var boardContent: String? = null

    /** Set by the web bridge once the page reports it is drawn while hidden. */
    @JvmField
    var isHidden: Boolean = false

    /** Keeps a preview's info in regular storage instead of the preview store. */
    @JvmField
    var forceStorage: Boolean = false

    /** The launch asked to skip the cached package and i18n of its channel. */
    val isIgnoreAiPtChannelCache: Boolean
        get() = contextManager.extraBundle?.getBoolean("ignoreAiPtChannelCache") ?: false

    /**
     * Replaced by bindJsPipeline and nulled by destroyJSRuntime. Most forwards check it for null,
     * so after destruction they become no-ops and isServiceLoaded returns false.
     */
    @Volatile
    @JvmField
    var jsEnv: IServiceJSEnvironment<Any?, Any?>?
    val webViewPageManager: IWebViewPageManager?
    @JvmField
    val contextManager: GZLContextManager
    /**
     * Starts at 99 and is replaced by allocateProductPageId with a value from the shared counter.
     */
    var productPageId: Int
    val halfPageManager: GZLHalfPageManager
    val uiStateManager: MiniAppUiStateManager

    @JvmField
    var logManager: GZLLogManager?
    val tracker: MiniAppTracker
    val callbackManager: MiniAppCallbackManager

    /**
     * Filled by addServiceLoadedListener while the service is not loaded. onServiceLoaded runs
     * every entry on the main thread without removing it, and release clears the list.
     */
    @JvmField
    val serviceLoadedListeners: ArrayList<OnServiceLoadedListener> =
        ArrayList<OnServiceLoadedListener>()

    /**
     * Filled by addFunctionLogicJSLoadedListener before the function-logic JS has loaded.
     * onFunctionLogicJSLoaded runs every entry on the main thread, and release clears the list.
     */
    @JvmField
    val functionLogicListeners: ArrayList<OnFunctionLogicJSLoadedListener> =
        ArrayList<OnFunctionLogicJSLoadedListener>()

    var functionLogicJsLoaded: Boolean = false
    var isReleased = false
    /**
     * Bound to the main looper; used for delayed render-view deletion through DeleteRunnable.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    //等待GZLBaseActivityZero就绪后再调用的api
    val pendingNativeCalls: CopyOnWriteArrayList<CallNativeAsyncClass<*>> =
        CopyOnWriteArrayList<CallNativeAsyncClass<*>>()
    /**
     * A one-shot gate for notifyJsEnvReady. Nothing shown here resets it, so the ready callbacks
     * fire at most once per instance.
     */
    val serviceLoadedFlag = AtomicBoolean(false)

    init {
        // The tag string is used exactly as written.
        logTag = Tag("MiniApp(#{id})")
        callbackManager = MiniAppCallbackManager()
        this.jsEnv = jsEnv
        this.webViewPageManager = webViewPageManager
        this.contextManager = GZLContextManager(this)
        this.productPageId = 99
        this.halfPageManager = GZLHalfPageManager(this)
        this.uiStateManager = MiniAppUiStateManager(this)
        this.logManager = GZLLogUtils.getLogManager(traceId)

        // Each app gets its own tracker, seeded with container version, platform, device level,
        // network type and a random track id before anything is traced.
        tracker = MiniAppTracker()
        this.tracker.setAttribute(containerVersionKey, GZLMiniAppVersion.getContainerVersion())
        this.tracker.setAttribute(platformTypeKey, "Android")

        // Maps the device level enum to "high", "middle" or "low". A null level, or any other
        // value, leaves the attribute as an empty string.
        val deviceLevel: DeviceUtil.LEVEL? = DeviceUtil.getDeviceLevel(GZLWrapper.getApplication())
        var level: String = ""
        if (deviceLevel != null) {
            level = when (deviceLevel) {
                DeviceUtil.LEVEL.HIGH -> "high"
                DeviceUtil.LEVEL.MIDDLE -> "middle"
                DeviceUtil.LEVEL.LOW -> "low"
                else -> ""
            }
        }
        this.tracker.setAttribute(deviceKey, level)

        val networkType = NetworkStatusUtil.getNetworkType(GZLWrapper.getApplication())
        this.tracker.setAttribute(networkTypeKey, networkType.networkTypeValue)

        // The range is 10^15 inclusive to 10^16 exclusive, so the id is always a 16-digit number,
        // from 1000000000000000 to 9999999999999999.
        this.tracker.setAttribute(
            trackIdKey, Random.nextLong(1000000000000000L, 10000000000000000L)
                .toString()
        )

        // 绑定当前小程序对象，值变化时通知tracker
        val attributes = this.tracker.attributes
        val oldValue = attributes.get(miniAppAttributeKey)
        attributes.put(miniAppAttributeKey, this)
        if (oldValue != this) {
            this.tracker.notifyAttributeChanged(miniAppAttributeKey, oldValue, this)
        }

        // Registered for application status changes; only release removes it from the shared list.
        GZLLifecycleManager.statusListeners.add(this)
    }

    /**
     * If the service is already loaded, the listener runs at once on the caller's thread.
     * Otherwise it is queued and later runs on the main thread from onServiceLoaded.
     */
    fun addServiceLoadedListener(l: OnServiceLoadedListener) {
        if (isServiceLoaded()) {
            l.loaded()
        } else {
            serviceLoadedListeners.add(l)
        }
    }

    /**
     * If the logic JS is already loaded, the listener is posted to the main thread instead of
     * being queued. A null listener is ignored in both cases.
     */
    override fun addFunctionLogicJSLoadedListener(l: OnFunctionLogicJSLoadedListener?) {
        logTag.logI("addFunctionLogicJSLoadedListener")
        if (functionLogicJsLoaded && l != null) {
            //如果已经加载过了，直接调用
            ThreadPoolManager.runOnMainThread { l.loaded() }
        } else if (l != null) {
            functionLogicListeners.add(l)
        }
    }

    /**
     * This and the following callback forwards are dropped after appOnUnload sets isReleased, so
     * results never reach a JS environment being torn down.
     */
    override fun apiEventResultCallback(eventName: String?, data: Any?, callbackId: String?) {
        if (!isReleased) {
            jsEnv?.apiEventResultCallback(eventName, data, callbackId)
        }
    }

    override fun apiResultCallback(data: Any?, callbackId: String?, result: ApiResultSpec?) {
        if (!isReleased) {
            jsEnv?.apiResultCallback(data, callbackId, result)
        }
    }

    override fun apiResultCallbackIDE(
        ideError: com.zenlanex.smart.gzlminiapp.core.api.ide.Error?,
        callbackId: String?,
        data: String?
    ) {
        if (!isReleased) {
            jsEnv?.apiResultCallbackIDE(ideError, callbackId, data)
        }
    }

    override fun appChannelMessageCallback(data: String?) {
        if (!isReleased) {
            jsEnv?.appChannelMessageCallback(data)
        }
    }

    /**
     * Unlike the result callbacks, events are forwarded whenever jsEnv exists, even after release
     * has started.
     */
    override fun appOnEvent(eventName: String?, windowId: String?, data: String?) {
        if (jsEnv != null) {
            jsEnv!!.appOnEvent(eventName, windowId, data)
        }
    }

    /**
     * Runs only on a foreground-to-background transition. When isResumeRequired is set, the pause
     * is sent before the hide.
     */
    override fun appOnHide() {
        if (!isForeground) {
            return
        }
        isForeground = false

        if (isResumeRequired) {
            appOnPause()
        }
        logTag.logI("appOnHide")
        if (jsEnv != null) {
            jsEnv!!.appOnHide()
            this.logManager!!.log(GZLLogErrorCode.ONHIDEMINIAPP_START, "miniapp appOnHide", null)
        }
        // Stores the hide time per app id; appOnShow uses it to add up the time spent hidden.
        GZLMiniAppTrackUtils.hideDurations[this.miniAppId] = System.currentTimeMillis()
        MiniAppLifeCycleListenerManager.getInstance()
            .willHiddenMiniApp(this.miniAppId, contextManager.extraBundle)
    }

    override fun appOnPause() {
        logTag.logI("appOnPause")
        if (jsEnv != null) {
            jsEnv?.appOnPause()
            this.logManager!!.log(GZLLogErrorCode.ONPAUSEMINIAPP_START, "miniapp appOnPause", null)
        }
    }

    override fun appOnResume() {
        logTag.logI("appOnResume")
        if (jsEnv != null) {
            jsEnv?.appOnResume()
            this.logManager!!.log(GZLLogErrorCode.ONRESUMEMINIAPP_START, "miniapp onResume", null)
        }
    }

    /**
     * Runs only on a background-to-foreground transition. Resume, when required, is sent after the
     * show event.
     */
    override fun appOnShow(bundle: MutableMap<String, Any>?) {
        if (!isForeground) {
            isForeground = true
            logTag.logI("appOnShow")
            if (jsEnv != null) {
                jsEnv!!.appOnShow(bundle)
                this.logManager!!.log(GZLLogErrorCode.ONSHOWMINIAPP_START, "miniapp appOnShow", null)
            }
            // Adds the hidden span to the running total. For example, hidden at 10000 ms and shown
            // at 13000 ms with a prior total of 2000 gives 5000.
            GZLMiniAppTrackUtils.pausedDurations.put(
                this.miniAppId,
                (GZLMiniAppTrackUtils.pausedDurations.get(this.miniAppId) ?: 0L) + (System.currentTimeMillis() - (GZLMiniAppTrackUtils.hideDurations.get(
                    this.miniAppId
                ) ?: 0L))
            )
            // Overwrites the stored hide time with the show time once the span has been added.
            GZLMiniAppTrackUtils.hideDurations.put(this.miniAppId, System.currentTimeMillis())
            MiniAppLifeCycleListenerManager.getInstance()
                .willShowMiniApp(this.miniAppId, contextManager.extraBundle)

            if (isResumeRequired) {
                appOnResume()
            }
        }
    }

    /**
     * Sets isReleased first, so a second unload returns at once and the guarded forwards stop.
     */
    override fun appOnUnload() {
        logTag.logI("---appOnUnload---")
        if (isReleased) {
            return
        }
        isReleased = true
        // If the service never loaded, release runs now, and destroyJSRuntime nulls jsEnv, so the
        // appOnUnload forward below is skipped. Otherwise release waits 1000 ms on the main
        // thread, so the JS side still receives appOnUnload.
        if (!isServiceLoaded()) {
            release()
        } else {
            ThreadPoolManager.runOnMainThreadDelayed(Runnable { this.release() }, 1000L)
        }
        if (jsEnv != null) {
            jsEnv?.appOnUnload()
            this.logManager!!.log(GZLLogErrorCode.ONUNLOADMINIAPP_START, "miniapp appOnUnload", null)
        }

        MiniAppLifeCycleListenerManager.getInstance()
            .willCloseMiniApp(this.miniAppId, contextManager.extraBundle)

        // 从注册表移除，并在主线程通知监听者
        val registry = MiniAppFactory.registry
        // Removes this app and copies the listeners under the registry lock. Listeners are then
        // called on the registry's main handler, outside the lock.
        val listeners = synchronized(registry) {
            registry.miniApps.remove(this)
            registry.listeners.toList()
        }
        registry.mainHandler.post {
            for (listener in listeners) {
                listener.onMiniAppDestroyed(this)
            }
        }
    }

    /**
     * Each call posts a new DeleteRunnable that deletes the page's render view after 1000 ms.
     */
    fun deleteRenderViewDelayed(pageId: String?) {
        val runnable: Runnable = DeleteRunnable(pageId)
        // 执行延时操作
        mainHandler.postDelayed(runnable, 1000)
    }

    /**
     * 需要根据启动协议中的path ，校验其在pagesDeclare 中是否存在，存在则设置为指定path
     */
    fun resolveLaunchPath() {
        // Requires the launch bundle; it throws if setExtraBundle has not been called.
        val extraBundle = contextManager.extraBundle!!
        val path = extraBundle.getString("path", "")
        if (!TextUtils.isEmpty(path)) {
            // Keeps a non-empty path that names a declared page or a functional path. For a
            // functional path that is not declared, a non-empty pagesRedirect entry for the
            // normalized path replaces it.
            if (miniAppConfig != null && miniAppConfig!!.pages.containsKey(
                    GZLMiniAppUtil.normalizePagePath(
                        path
                    )
                ) || GZLFunctionalUtils.isFunctionalPath(path)
            ) {
                if (miniAppConfig != null && miniAppConfig!!.pages != null
                    && !miniAppConfig!!.pages.containsKey(GZLMiniAppUtil.normalizePagePath(path))
                ) {
                    if (miniAppInfo != null && miniAppInfo!!.pagesDeclare != null
                        && miniAppInfo!!.pagesDeclare!!.pagesRedirect != null
                        && !TextUtils.isEmpty(
                            miniAppInfo!!.pagesDeclare!!.pagesRedirect
                                .get(GZLMiniAppUtil.normalizePagePath(path))
                        )
                    ) {
                        val redirectPath = miniAppInfo!!.pagesDeclare!!.pagesRedirect.get(
                            GZLMiniAppUtil.normalizePagePath(path)
                        )
                        extraBundle.putString("path", redirectPath)
                    }
                }
                return
            }
        }
        //获取入口路径
        val entryPagePath = miniAppConfig!!.entryPagePath
        //将传递的参数拼接到入口路径之后
        var launchPath = entryPagePath
        // For example, with entryPagePath "pages/index": path "?a=1" and path "pages/x?a=1" both
        // give "pages/index?a=1", while "pages/x" gives "pages/index".
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("?")) {
                launchPath = entryPagePath + path
            } else if (path.contains("?")) {
                launchPath = entryPagePath + path.substring(path.indexOf("?"))
            }
        }
        extraBundle.putString("path", launchPath)
    }

    override fun cancelTask(id: String?) {
        if (!isReleased) {
            jsEnv?.cancelTask(id)
        }
    }

    /**
     * Without a JS environment, the callback gets false immediately.
     */
    override fun createJSRuntime(app: MiniApp?, callback: IGZLResultCallback<Boolean>?) {
        if (jsEnv != null) {
            jsEnv?.createJSRuntime(app, callback)
        } else {
            if (callback != null) {
                callback.callback(false)
            }
        }
    }

    override fun createRenderView(pageId: String?, isDomChangeNeeded: Boolean): IWebViewPage? {
        return webViewPageManager!!.createRenderView(pageId, isDomChangeNeeded)
    }

    /**
     * Lazily creates the channel with double-checked locking on this instance. The volatile field
     * makes the created channel visible to other threads. It uses the plugin context current at
     * the first call.
     */
    fun getApiChannel(): BaseMiniAppApiChannel? {
        if (apiChannel == null) {
            synchronized(this) {
                if (apiChannel == null) {
                    apiChannel = MiniAppApiChannel2(this, contextManager.pluginUniContext)
                    if (apiChannel == null) {
                        logTag.logE("create ApiChannel failed")
                    }
                }
            }
        }
        return apiChannel
    }

    override fun deleteAllRenderView() {
        if (webViewPageManager != null) {
            webViewPageManager.deleteAllRenderView()
        }
    }

    override fun deleteRenderView(id: String?) {
        if (webViewPageManager != null) {
            webViewPageManager.deleteRenderView(id)
        }
    }

    /**
     * Nulls jsEnv after destroying it, so later forwards are skipped and getJSEngineType reports
     * NONE.
     */
    override fun destroyJSRuntime() {
        if (jsEnv != null) {
            jsEnv!!.destroyJSRuntime()
            jsEnv = null
        }
    }

    /**
     * Created on first use and kept for the app's lifetime.
     */
    fun getBoardMenuManager(): GZLBoardMenuManager {
        if (this.boardMenuManager == null) {
            this.boardMenuManager = GZLBoardMenuManager()
        }
        return this.boardMenuManager!!
    }

    override fun evalExtraScript(script: String?, callback: IGZLResultCallback2<Boolean>?) {
        if (!isReleased) {
            jsEnv?.evalExtraScript(script, callback)
        }
    }

    override fun executeAppServiceJson(callback: IGZLResultCallback2<String>?) {
        if (jsEnv != null) {
            jsEnv!!.executeAppServiceJson(callback)
        }
    }

    override fun executeJSPath(
        path: String?,
        provider: IJSProvider?,
        callback: IGZLResultCallback2<String>?
    ) {
        if (jsEnv != null) {
            jsEnv!!.executeJSPath(path, provider, callback)
        }
    }

    override fun executeJsScript(script: JsScript?, callback: IGZLResultCallback2<String>?) {
        if (jsEnv != null) {
            jsEnv!!.executeJsScript(script, callback)
        }
    }

    override fun executeJsScriptSync(script: JsScript?): Boolean {
        return jsEnv != null && jsEnv!!.executeJsScriptSync(script)
    }

    override fun executeVoidScript(script: String?, url: String?, callback: IGZLResultCallback2<String>?) {
        if (jsEnv != null) {
            jsEnv!!.executeVoidScript(script, url, callback)
        }
    }

    override fun executeVoidScriptByPath(
        path: String?,
        url: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        if (jsEnv != null) {
            jsEnv!!.executeVoidScriptByPath(path, url, callback)
        }
    }

    /**
     * Created on first use with this app, and returned through its interface type.
     */
    fun getBoardRedBotManager(): IGZLBoardRedBotManger {
        if (this.boardRedBotManager == null) {
            this.boardRedBotManager = GZLBoardRedBotManager(this)
        }
        return this.boardRedBotManager!!
    }

    /**
     * Returns an empty config if none is loaded yet; setMiniAppInfo later replaces it with the
     * themed config.
     */
    fun getMiniAppConfig(): GZLMiniAppConfig {
        if (miniAppConfig == null) {
            miniAppConfig = GZLMiniAppConfig()
        }
        return miniAppConfig!!
    }

    override fun getCurrentActivity(): Activity? {
        return contextManager.currentActivity
    }

    override fun getExtraBundle(): Bundle? {
        return contextManager.extraBundle
    }

    override fun getJSEngineType(): JSEngineType? {
        return if (jsEnv != null) jsEnv!!.getJSEngineType() else JSEngineType.NONE
    }

    override fun getJSWorkerThread(): JSWorkerThread? {
        return jsEnv?.getJSWorkerThread()
    }

    override fun getPluginUniContext(): MiniAppContext? {
        return contextManager.pluginUniContext
    }

    override fun getRenderView(id: String?): IWebViewPage? {
        return webViewPageManager!!.getRenderView(id)
    }

    /**
     * Returns the first non-empty value in this order: the panel name for appType 3, then the
     * platform name, then the app's program name. It returns null only when none of these exists.
     */
    fun getDisplayName(): String? {
        // 3: 面板
        if (appType == 3) {
            val panelName: String? = GZLWrapper.getPanelName(panelId, panelSeq)
            if (!TextUtils.isEmpty(panelName)) {
                return panelName
            }
        }
        val panelName: String? = GZLMiniAppUtil.getPlatformName(this)
        if (!TextUtils.isEmpty(panelName)) {
            return panelName
        } else if (this.miniAppInfo != null) {
            return this.miniAppInfo!!.miniProgramName
        }
        return null
    }

    /**
     * Read from the launch bundle. It is null when the bundle is missing or has no such key, and
     * is passed to the themed config loader.
     */
    val uniqueCode: String?
        get() {
            val extraBundle = contextManager.extraBundle
            if (extraBundle == null) {
                return null
            }
            return extraBundle.getString("uniqueCode", null)
        }

    override fun injectPluginConstant(callback: IGZLResultCallback2<Any>?) {
        jsEnv!!.injectPluginConstant(callback)
    }

    override fun injectThemeInfo() {
        if (this.jsEnv != null) {
            jsEnv!!.injectThemeInfo()
        }
    }

    override fun invokeIDEA(eventName: String?, webViewId: String?, data: String?) {
        if (!isReleased) {
            jsEnv?.invokeIDEA(eventName, webViewId, data)
        }
    }

    override fun isFunctionLogicJSLoaded(): Boolean {
        return functionLogicJsLoaded
    }

    override fun isRelease(): Boolean {
        return isReleased
    }

    /**
     * Depends entirely on jsEnv, so it turns false once the runtime is destroyed.
     */
    override fun isServiceLoaded(): Boolean {
        return jsEnv != null && jsEnv!!.isServiceLoaded()
    }

    /**
     * When no manager exists, this creates one and records a random UUID under traceId in its
     * public params.
     */
    fun getLogManager(): GZLLogManager? {
        if (this.logManager == null) {
            this.logManager = GZLLogManager()
            val traceId = UUID.randomUUID().toString()
            this.logManager!!.appVersion = traceId
            @Suppress("UNCHECKED_CAST")
            val mutableMapOf = this.logManager!!.publicParams!! as MutableMap<String, Any>
            mutableMapOf.put("traceId", traceId)
        }
        return this.logManager
    }

    val icon: String?
        get() {
            if (this.miniAppInfo != null) {
                return this.miniAppInfo!!.icon
            }
            return null
        }

    /**
     * Unlike icon and versionCode, this returns an empty string rather than null when no info is
     * set.
     */
    val miniAppName: String?
        get() {
            if (this.miniAppInfo != null) {
                return this.miniAppInfo!!.miniProgramName
            }
            return ""
        }

    val versionCode: String?
        get() {
            if (this.miniAppInfo != null) {
                return this.miniAppInfo!!.versionCode
            }
            return null
        }

    /**
     * Null or empty ids give null. The map is created empty as a side effect. A direct key hit is
     * tried before a linear scan that compares each value's appId.
     */
    fun findMiniFunctionApp(appId: String?): MiniFunctionApp? {
        if (appId == null || TextUtils.isEmpty(appId)) {
            return null
        }
        if (this.miniFunctionApps == null) {
            this.miniFunctionApps = ConcurrentHashMap<String, MiniFunctionApp>()
        }
        if (this.miniFunctionApps!!.containsKey(appId)) {
            return this.miniFunctionApps!!.get(appId)
        }
        for (entry in miniFunctionApps!!.entries) {
            if (entry.value.appId == appId) {
                return entry.value
            }
        }
        return null
    }

    /**
     * Parses the bridge JSON. Only payloads with nativeInvoke true are tagged with the web view id
     * as their pageId and passed to the diff-layer handler. Malformed JSON is logged and ignored.
     */
    override fun nativeInvokeHandler(webViewId: String?, pluginId: Int, data: String?) {
        try {
            val invokeMetaData =
                JSON.parseObject(
                    data,
                    NativeInvokeMetaData::class.java
                )
            val isNativeInvoke: Boolean? = invokeMetaData.nativeInvoke
            if (isNativeInvoke == true) {
                invokeMetaData.pageId = webViewId
                DiffLayerBasicEventHandler.instance.handleEvent(invokeMetaData, this)
            }
        } catch (e: JSONException) {
            logTag.logE(e, "Error on MiniApp#nativeInvokeHandler")
        }
    }

    /**
     * The same map that findMiniFunctionApp uses, created empty if needed.
     */
    val functionAppMap: MutableMap<String, MiniFunctionApp>
        get() {
            if (miniFunctionApps == null) {
                miniFunctionApps = ConcurrentHashMap<String, MiniFunctionApp>()
            }
            return miniFunctionApps!!
        }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        contextManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onActivityResume(activity: Activity?) {
        contextManager.onActivityResume(activity)
    }

    override fun onBackEvent(webViewId: String?) {
        logTag.logI("onBackEvent")
        if (jsEnv != null) {
            jsEnv!!.onBackEvent(webViewId)
        }
    }

    override fun onCloseEvent() {
        logTag.logI("onCloseEvent")
        if (jsEnv != null) {
            jsEnv!!.onCloseEvent()
        }
    }

    /**
     * The flag is set before posting, so listeners added afterwards take the direct path in
     * addFunctionLogicJSLoadedListener.
     */
    override fun onFunctionLogicJSLoaded() {
        logTag.logI("onFunctionLogicJSLoaded")
        functionLogicJsLoaded = true

        ThreadPoolManager.runOnMainThread {
            for (listener in functionLogicListeners) {
                listener.loaded()
            }
        }
    }

    override fun onIDEDomChange(domChange: String?, pageId: String?) {
        if (webViewPageManager != null) {
            webViewPageManager.onIDEDomChange(domChange, pageId)
        }
    }

    override fun onMoreEvent(eventType: MoreEventType?) {
        logTag.logI("onMoreEvent: " + eventType!!.type)
        if (jsEnv != null) {
            jsEnv!!.onMoreEvent(eventType)
        }
    }

    override fun onNativeDomChange(domChange: String?, pageId: String?) {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.onNativeDomChange(domChange, pageId)
        }
    }

    override fun onNavigateBack(level: Int) {
        if (jsEnv != null) {
            jsEnv!!.onNavigateBack(level)
        } else {
            logTag.logE("onNavigateBack failed: jsEnv is null")
        }
    }

    override fun onNavigateTo(path: String?, data: String?, callback: String?) {
        if (jsEnv != null) {
            jsEnv!!.onNavigateTo(path, data, callback)
        } else {
            logTag.logE("onNavigateTo failed: jsEnv is null")
        }
    }

    override fun onOrientationChange(eventName: String?, pageId: String?, bundle: MutableMap<String, Int>?) {
        logTag.logI("onOrientationChange")
        if (jsEnv != null) {
            jsEnv!!.onOrientationChange(eventName, pageId, bundle)
        }
    }

    override fun onPageNotFound(s: String?, webViewId: String?, isTabBarPage: Boolean?) {
        logTag.logE("onPageNotFound")
        if (jsEnv != null) {
            jsEnv!!.onPageNotFound(s, webViewId, isTabBarPage)
        }
    }

    override fun onPageOnShow(webViewId: String?) {
        if (jsEnv != null) {
            jsEnv!!.onPageOnShow(webViewId)
        }
    }

    override fun onPageResize(pageId: String?) {
        logTag.logI("onPageResize")
        if (jsEnv != null) {
            jsEnv!!.onPageResize(pageId)
        }
    }

    override fun onPullDownRefresh(pageId: String?) {
        logTag.logI("onPullDownRefresh")
        if (jsEnv != null) {
            jsEnv!!.onPullDownRefresh(pageId)
        }
    }

    override fun onReLaunch(path: String?, callback: String?) {
        if (jsEnv != null) {
            jsEnv!!.onReLaunch(path, callback)
        } else {
            logTag.logE("onReLaunch failed: jsEnv is null")
        }
    }

    override fun onRedirectTo(path: String?, webViewId: String?, callback: String?) {
        if (jsEnv != null) {
            jsEnv!!.onRedirectTo(path, webViewId, callback)
        } else {
            logTag.logE("onRedirectTo failed: jsEnv is null")
        }
    }

    override fun onRequestPermissionsResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        contextManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    /**
     * After forwarding, this flushes channel messages queued in the manager under the key built
     * from the parent app id and parent extra id. They are delivered through
     * appChannelMessageCallback, and the key is then removed.
     */
    override fun onServiceLoaded() {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.onServiceLoaded()
        }
        val pendingMap: MutableMap<String, List<String>>? =
            GZLMiniAppManager.getInstance().pendingMap
        if (pendingMap != null) {
            val map: MutableMap<String, List<String>> = pendingMap
            // Creates an empty RelationInfo if none was set, so the key is built from whatever its
            // parent fields hold.
            val relationInfo = getRelationInfo()
            val builder = GZLMiniAppManager.makeKey(
                relationInfo.parentMiniAppId,
                relationInfo.parentExtraId
            )
            val list: List<String>? = map.get(builder)
            if (list != null && !list.isEmpty()) {
                for (msg in list) {
                    this.appChannelMessageCallback(msg)
                }
                map.remove(builder)
            }
        }
        // Listeners are posted to the main thread and are not removed after running.
        ThreadPoolManager.runOnMainThread {
            for (listener in serviceLoadedListeners) {
                listener.loaded()
            }
        }
        this.logManager!!.log(GZLLogErrorCode.LOGICWEBVIEWLOAD_SUCCESS, "onServiceLoaded end", null)
        GZLMiniAppTrackUtils.traceAppEvent(this, "logic_js_end")
    }

    override fun onStatusBarChange(webViewId: String?, isStatusBarBlack: Boolean) {
        if (webViewPageManager != null) {
            webViewPageManager.onStatusBarChange(webViewId, isStatusBarBlack)
        }
    }

    override fun onSwitchTab(path: String?, callback: String?) {
        if (jsEnv != null) {
            jsEnv!!.onSwitchTab(path, callback)
        } else {
            logTag.logE("onSwitchTab failed: jsEnv is null")
        }
    }

    override fun onThemeChange(isNightMode: Boolean) {
        logTag.logI("onThemeChange")
        if (jsEnv != null) {
            jsEnv!!.onThemeChange(isNightMode)
        }
    }

    override fun onViewLoaded(pageId: String?) {
        if (jsEnv != null) {
            jsEnv!!.onViewLoaded(pageId)
        }
        this.logManager!!.log(GZLLogErrorCode.VIEWWEBVIEWLOAD_SUCCESS, "view_js_end", "pageId=$pageId")
        GZLMiniAppTrackUtils.traceAppEvent(this, "view_js_end")
    }

    /**
     * Returns an empty string when the bundle or its path is missing; resolveLaunchPath rewrites
     * this value.
     */
    val pagePath: String
        get() {
            val extraBundle = contextManager.extraBundle
            if (extraBundle == null) {
                return ""
            }
            return extraBundle.getString("path", "")
        }

    override fun postEventToIde(data: String?) {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.postEventToIde(data)
        }
    }

    override fun postTaskDelay(
        callback: String?,
        id: Int,
        delay: Boolean,
        result: IGZLResultCallback<String>?
    ) {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.postTaskDelay(callback, id, delay, result)
        }
    }

    fun getRelationInfo(): RelationInfo {
        if (relationInfo == null) {
            relationInfo = RelationInfo()
        }
        return relationInfo!!
    }

    /**
     * Returns true only when the call was queued for replay, which happens while native APIs are
     * not ready. A false return tells the caller to run the call normally.
     */
    fun deferTuniApiCall(
        apiName: String?,
        methodName: String?,
        paramSpec: ApiParamSpec?,
        callbackData: Any?
    ): Boolean {
        if (isNativeApiReady) {
            return false
        }

        // Whole managers are matched by name; only two methods are matched for the mini-program
        // manager. For example, TUNIMiniProgramManager with showMenuButton is queued, but any
        // other method of that manager is not.
        if ("TUNINavigatorManager" == apiName || "TUNIInteractionManager" == apiName ||
            "TUNINavigationBarManager" == apiName || "TUNIMiniProgramManager.showMenuButton" == apiName + "." + methodName ||
            "TUNIMiniProgramManager.hideMenuButton" == apiName + "." + methodName
        ) {
            val cnac = CallNativeAsyncClass<Any?>()
            cnac.apiName = apiName
            cnac.methodName = methodName
            cnac.paramSpec = paramSpec
            cnac.callbackData = callbackData
            pendingNativeCalls.add(cnac)
            return true
        }
        return false
    }


    /**
     * Render views are deleted before the context they belong to is released.
     */
    override fun releaseGZLContext() {
        deleteAllRenderView()
        contextManager.releaseGZLContext()
    }

    override fun removeFunctionLogicJSLoadedListener(l: OnFunctionLogicJSLoadedListener?) {
        logTag.logI("removeFunctionLogicJSLoadedListener")
        if (l != null) {
            functionLogicListeners.remove(l)
        }
    }

    override fun runViewCacheMethod(method: String?) {
        if (webViewPageManager != null) {
            webViewPageManager.runViewCacheMethod(method)
        }
    }

    override fun runtime(): Any? {
        return if (jsEnv != null) jsEnv!!.runtime() else null
    }

    /**
     * Copies jsEnv once, so the check and the callbacks see the same environment. If jsEnv is
     * null, the flag stays false and a later call can still fire.
     */
    fun notifyJsEnvReady() {
        val jsEnv = this.jsEnv
        // 必须确保只调用一次，使用CAS操作
        if (jsEnv != null && serviceLoadedFlag.compareAndSet(false, true)) {
            // 使用副本遍历，避免ConcurrentModificationException
            val callbacksCopy: List<MiniAppCallback> = synchronized(callbackManager.callbacks) {
                callbackManager.callbacks.toList()
            }
            for (callback in callbacksCopy) {
                callback.onJsEnvReady(this, jsEnv)
            }
        }
    }

    override fun serviceHandler(bridgeId: String?, eventId: Int, params: String?) {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.serviceHandler(bridgeId, eventId, params)
        }
    }

    override fun serviceHandlerCallback(bridgeId: String?, e: Int, data: Any?) {
        if (webViewPageManager != null) {
            webViewPageManager.serviceHandlerCallback(bridgeId, e, data)
        }
    }

    override fun serviceInvoke(bridgeId: String?, eventName: String?, data: Any?) {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.serviceInvoke(bridgeId, eventName, data)
        }
    }

    override fun setBackEventHandler(s: String?, hasBackListener: Boolean) {
        if (webViewPageManager != null) {
            webViewPageManager.setBackEventHandler(s, hasBackListener)
        }
    }

    /**
     * Replays deferred native calls only once the activity is a GZLBaseActivityZero. Any other
     * activity just updates the context manager.
     */
    override fun setCurrentActivity(activity: Activity?) {
        contextManager.setCurrentActivity(activity)
        /**
         * current Activity更新成功，清空pendingNativeCalls
         */
        if (activity is GZLBaseActivityZero) {
            if (!pendingNativeCalls.isEmpty()) {
                for (cnac in pendingNativeCalls) {
                    (getApiChannel() as MiniAppApiChannel2).universalApi(
                        cnac.apiName.orEmpty(),
                        cnac.methodName.orEmpty(),
                        cnac.paramSpec,
                        "0",
                        object : IApiResultCallback<ApiResultSpec> {
                            override fun onFail(result: ApiResultSpec?, errorMessage: String?) {
                                apiResultCallback(
                                    cnac.callbackData,
                                    "fail",
                                    result
                                )
                            }

                            override fun onSuccess(result: ApiResultSpec?, successMessage: String?) {
                                apiResultCallback(
                                    cnac.callbackData,
                                    "success",
                                    result
                                )
                            }
                        })
                }
                pendingNativeCalls.clear()
            }
        }
    }

    override fun setExtraBundle(extraBundle: Bundle?) {
        contextManager.extraBundle = extraBundle
    }

    override fun setMiniAppInfo(miniAppInfo: MiniAppInfo?) {
        setMiniAppInfo(miniAppInfo, null)
    }

    override fun setOriginContext(activity: Context?) {
        contextManager.setOriginContext(activity)
    }

    override fun setWindowEnv(isLogicEnv: Boolean) {
        contextManager.setWindowEnv(isLogicEnv)
    }

    /**
     * Bumps the shared static counter, so ids are unique across all apps in the process. For
     * example, a counter at 100 logs 101, stores 101 and returns "101".
     */
    fun allocateProductPageId(callStackDesc: String?): String {
        GZLLog.logDebug(
            "GZLConstants",
            "[PAGE_ID_BINDING] increase miniAppCount: " + (GZLConstants.pageIdStart + 1) + ", reason: " + callStackDesc
        )
        GZLConstants.pageIdStart++
        productPageId = GZLConstants.pageIdStart
        logTag.logI("[PAGE_ID_BINDING] MiniAPP productPageId: $productPageId")
        return productPageId.toString()
    }

    /**
     * Called by appOnUnload, either at once or after a delay. It closes the tracker, deletes
     * render views and the context, destroys the runtime, unregisters the event channel, drops
     * language data, the half-page stack and both listener lists, and finally leaves the status
     * listener list.
     */
    fun release() {
        logTag.logI("MiniApp release id=" + miniAppId)

        this.tracker.close()

        releaseGZLContext()
        destroyJSRuntime()

        val apiChannel: BaseMiniAppApiChannel? = this.apiChannel
        if (apiChannel != null) {
            apiChannel.unregisterEventChannel()
        }

        if (langConfig != null) {
            langConfig!!.clear()
            langConfig = null
        }
        if (langMessages != null) {
            langMessages!!.clear()
            langMessages = null
        }
        if (this.halfPageManager != null) {
            this.halfPageManager.pageStack.clear()
        }
        serviceLoadedListeners.clear()
        functionLogicListeners.clear()
        GZLLifecycleManager.statusListeners.remove(this)
    }

    /**
     * For example, {"langKey":"en","langContent":{"en":{...}}} sets langMessages to the "en"
     * object. When langKey is empty or langContent is missing, the config is stored but
     * langMessages keeps its previous value.
     */
    fun setLangConfig(jsonObject: JSONObject?) {
        this.langConfig = jsonObject
        if (jsonObject != null) {
            val langKey = jsonObject.getString("langKey")
            val langContent = jsonObject.getJSONObject("langContent")
            if (!TextUtils.isEmpty(langKey) && langContent != null) {
                this.langMessages = langContent.getJSONObject(langKey)
            }
        }
    }

    /** New language data for the running app, kept as its language config. */
    fun updateI18n(i18nData: JSONObject?) {
        setLangConfig(i18nData)
    }

    /** The app config's dark mode was resolved: the JS side re-reads the theme. */
    fun onThemeModeChanged(isDarkMode: Boolean) {
        onThemeChange(isDarkMode)
    }

    /**
     * Links the app and a JS pipeline taken from the preload pool both ways, tells the waiting
     * callbacks the JS environment is ready, hands the engine the app, then runs onBound.
     */
    fun bindJsPipeline(jsPipeline: JsPipeline, onBound: () -> Unit) {
        val env = jsPipeline.environment
        this.jsPipeline = jsPipeline
        // jsEnv is set before notifyJsEnvReady, so waiting callbacks receive the pooled
        // environment. isFromCachePool keeps setMiniAppInfo from re-sending info to it.
        this.jsEnv = env
        this.isFromCachePool = true
        env.miniApp = this
        notifyJsEnvReady()
        env.engine?.updateMiniApp(this)
        onBound()
    }

    /** While set, the app's native API calls wait; a relaunch from the home button clears it. */
    var isNativeApiBlocked: Boolean = false

    /** Set when the app's JS takes over the close button: a close then goes to it as an event. */
    var isCloseOnBackEnabled: Boolean = false

    override fun viewHandler(bridgeId: String?, eventId: Int, data: String?) {
        if (webViewPageManager != null) {
            webViewPageManager.viewHandler(bridgeId, eventId, data)
        }
    }

    override fun viewHandlerCallback(code: Int, data: String?) {
        if (!isReleased && jsEnv != null) {
            jsEnv!!.viewHandlerCallback(code, data)
        }
    }

    /**
     * A repeated open is ignored. A close always clears isPendingPause. The channel is told to
     * resume on open and to pause on each close.
     */
    fun setOpened(opened: Boolean) {
        if (isOpened && opened) {
            return
        }
        this.isOpened = opened
        if (!isOpened) {
            this.isPendingPause = false
        }
        val apiChannel: BaseMiniAppApiChannel? = getApiChannel()
        if (apiChannel != null) {
            if (this.isOpened) {
                apiChannel.onContainerResume(contextManager.pluginUniContext)
            } else {
                apiChannel.onContainerPause(contextManager.pluginUniContext)
            }
        } else {
            logTag.logE("setOpened apiChannel is null")
        }
    }

    /**
     * True only after the window is both ready and focused.
     */
    val isReadyToShow: Boolean
        get() = this.isWindowReady && this.isWindowFocused

    interface OnServiceLoadedListener {
        fun loaded()
    }

    /**
     * One queued native API call with the values needed to replay it in setCurrentActivity.
     */
    class CallNativeAsyncClass<T> {
        var apiName: String? = null
        var methodName: String? = null
        var paramSpec: ApiParamSpec? = null
        var callbackData: Any? = null
    }

    /**
     * Each delayed delete has its own instance. After running, it also removes any other pending
     * posts of that same instance.
     */
    inner class DeleteRunnable(private val renderViewId: String?) : Runnable {
        override fun run() {
            deleteRenderView(renderViewId)
            // 如果Runnable只运行一次，则在运行后移除回调
            mainHandler.removeCallbacks(this)
        }
    }

    /**
     * The configure_prepared event is traced only on the first transition from no info to some
     * info.
     */
    override fun setMiniAppInfo(info: MiniAppInfo?, callback: IGZLResultCallback2<Any>?) {
        //记录与启动小程序有关的埋点事件
        if (this.miniAppInfo == null && info != null) {
            GZLMiniAppTrackUtils.traceAppEvent(this, "configure_prepared")
        }
        miniAppInfo = info
        if (info != null) {
            // The themed config is loaded with this app's uniqueCode. resolveLaunchPath and the
            // prefetch below rely on it being set here.
            miniAppConfig = GZLMiniAppConfigManager.loadThemedConfig(this, info, uniqueCode)
        }
        GZLFrameworkPreloadManager.getInstance()

        //使用新的环境
        if (!isFromCachePool) {
            logTag.logI("use new jsEnv not from CachePool")
            if (jsEnv != null) {
                jsEnv!!.setMiniAppInfo(info, callback)
            }
        }

        val tap: MutableMap<String, Any?> =
            HashMap<String, Any?>()
        tap.put("isPreload", isFromCachePool)
        GZLMiniAppTrackUtils.traceEventWithParams(
            "start_logic_env",
            this,
            tap
        )

        if (getApiChannel() is MiniAppApiChannel) {
            throw NullPointerException()
        } else {
            // Needs the launch bundle. The app version written here comes from the info just
            // assigned, before the launch path is resolved.
            contextManager.extraBundle!!.putString("miniAppVersion", this.versionCode)
            this.resolveLaunchPath()
            // Broadcasts the new info on the UpdateMiniAppInfoEvent channel of the event bus.
            ThingLiveBus.of<UpdateMiniAppInfoEvent?>(UpdateMiniAppInfoEvent::class.java)
                .updateMiniAppInfo()
                .send(info)
            // The constant script runs only when non-empty, with "vconsole.js" as its url.
            val gzlConstant: String? = GZLMiniAppUtil.buildGzlConstantScript(this)
            if (!TextUtils.isEmpty(gzlConstant)) {
                executeVoidScript(gzlConstant, "vconsole.js", null)
            }

            // Starts every prefetch declared in the loaded config for this app.
            GZLPreFetchDataManager.prefetchAll(
                miniAppConfig!!.preFetch,
                this
            )
        }
    }

    /**
     * Overload taking a script provider; skipped when there is no JS environment.
     */
    override fun executeVoidScript(
        provider: IJSProvider?,
        script: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        if (this.jsEnv != null) {
            jsEnv!!.executeVoidScript(provider, script, callback)
        }
    }

    /**
     * Application background and foreground changes reach this listener but are ignored.
     */
    override fun onBackground(activity: Activity?) {
    }

    override fun onForeground(activity: Activity?) {
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class GZLDevType

    class DevType

    @Retention(AnnotationRetention.SOURCE)
    annotation class GZLMiniAppType

    class LaunchType

    class Type
}
