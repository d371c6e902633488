/*
 * Base Activity behind each mini-app page. In onCreate it reads the mini-app id, extra id, page
 * id, animation and routing extras from the launching Intent, looks up the running mini-app, picks
 * an enter transition and wires event-bus and LiveData observers. The back key flows from
 * onBackPressed through isWithinHoldTime and handleBackEventByJs to either goBack or closeApp2,
 * depending on whether this page is the first or root page of a cached or live mini-app. onDestroy
 * repeats that root check for pages that finish without a back press, and isBackPressed stops it
 * from doing so twice. ParentViewModel keeps the dark-mode flag and orientation that
 * onConfigurationChanged compares against.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Choreographer
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.GZLFPSMonitor
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 小程序页面 Activity 的基础类
 */
abstract class GZLBaseActivity: GZLBaseActivityZero(), IUniScrollManagerSpec, IMiniAppPageOrientation,
    GZLFPSMonitor.FPSCallback, Loggable {

    /**
     * Set by onBackPressed before goBack or closeApp2 runs; onDestroy checks it and returns early,
     * so the close logic there does not run a second time for the same page.
     */
    var isBackPressed: Boolean = false

    var currentInnerFragment: GZLInnerFragment? = null

    /**
     * Supplied by subclasses; notifyOrientationChange reads the page config, route and web view
     * page from it.
     */
    abstract var innerFragment: GZLInnerFragment?

    open var baseFragment: GZLBaseFragment? = null
    /**
     * Read from the Intent in onCreate; with extraId it keys the mini-app lookup, the cached-app
     * lookup and the per-app page stack used throughout this class.
     */
    var miniAppId: String? = null
    var extraId: String? = null


    var isNavigating: Boolean = false

    /**
     * Matches the "pageAnim" extra against AnimType keys; yields null when the extra is missing or
     * no key matches, which sends onCreate to its else branch.
     */
    private val pageAnimLazy = lazy {
        intent.getStringExtra("pageAnim")?.let { AnimType.values().find { anim -> anim.key == it } }
    }
    protected val pageAnim: AnimType?
        get() = pageAnimLazy.value

    /**
     * Taken from the "isFirstIn" extra; when true, dispatchRouterEvent sends no onNavigateTo for
     * this page.
     */
    protected var isFirstIn = false

    // Activity 缓存标记
    protected var cacheOpenTag = false

    /**
     * Computed once; when true, finish adds its own exit transition and goBack and closeApp2 skip
     * theirs, so two transitions are not requested for one exit.
     */
    private val isCustomAnimLazy = lazy {
        pageAnim?.isCustomAnim() == true
    }

    /**
     * ParentViewModel is scoped to this activity's ViewModelStore. In this class
     * stackDepthLiveData holds the last Configuration orientation, loadingLiveData holds the
     * dark-mode flag, and parentPageId holds the orientation string.
     */
    private val parentViewModelLazy = ViewModelLazy(ParentViewModel::class, { this.viewModelStore }, { this.defaultViewModelProviderFactory })
    internal val parentViewModel: ParentViewModel by parentViewModelLazy

    /**
     * Created on first use with this activity as its FPSCallback; onStop reads it too, so it may
     * be created there even if no render has finished.
     */
    private val fpsMonitorLazy = lazy {
        GZLFPSMonitor(this)
    }

    /**
     * Guards dispatchRouterEvent, so the router event goes out at most once per activity.
     */
    var pageNavigated: Boolean = false

    /**
     * Filled from the "routerEventName" extra in onCreate; "onNavigateTo", "onRedirectTo" or
     * "onReLaunch" selects the mini-app callback, and any other value sends nothing.
     */
    private var routerEventName: String? = ""

    /**
     * Copied from the page-finish event; when true, onDestroy returns before its root-page close
     * logic.
     */
    var isRelaunch = false

    /**
     * Held so onDestroy can unregister it from the mini-app.
     */
    private var jsLoadedListener: PageJsLoadedListener? = null


    /**
     * 结束 Activity
     */
    public override fun finish() {
        // super.finish runs first so that overridePendingTransition right after it applies to this
        // exit; of the custom animations only slideInBottom gets an exit transition here.
        super.finish()
        if (isCustomAnimLazy.value) {
            //退场动画
            when (pageAnim!!) {
                AnimType.slideInBottom -> {
                    overridePendingTransition(R.anim.gzl_miniapp_open_miniapp_in, R.anim.gzl_miniapp_slide_out_bottom)
                }

                else -> {

                }
            }
        }

    }

    /**
     * 后退回退逻辑
     */
    protected fun goBack() {
        if (isEnabled(LogType.I)) {
            logI("***** back() *****")
        }
        // Calls the framework back handling directly rather than this class's override, so the
        // page is popped without the hold-time, JS and root checks being repeated.
        super.onBackPressed()
        val miniApp = miniApp
        if (miniApp != null) {
            // pendingArgs maps a page path to a flag. When it is true for this page, the mini-app
            // gets onNavigateBack(1) and the flag is reset to false, so a later back does not send
            // it again.
            if (intent?.getStringExtra("pagePath")?.let { miniApp.pendingArgs[it] } == true) {
                miniApp.onNavigateBack(1)
                intent?.getStringExtra("pagePath")
                    ?.let { miniApp.pendingArgs.put(it, false) }
            }
        }
        // Transitions are chosen in this order: a half page on top gives slide right, displayMode
        // "half" gives slide out bottom, the "animationType" extra 1 gives gradient, and anything
        // else gives slide right.
        if (!isCustomAnimLazy.value) {
            //入场动画
            if (miniApp?.halfPageManager?.isTopPageHalf() == true) {
                overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)
            }
            else if ("half" == displayMode) {
                overridePendingTransition(R.anim.gzl_miniapp_open_miniapp_in, R.anim.gzl_miniapp_slide_out_bottom)
            } else if (1 == intent.getIntExtra("animationType", 0)) {
                overridePendingTransition(R.anim.gzl_miniapp_gradient_in, R.anim.gzl_miniapp_open_miniapp_out)
            }
            else {
                overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)
            }
        }
        // If the mini-app is cached, the cached entry is told about the back navigation too, with
        // no page id.
        val miniAppVO = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
        if (miniAppVO != null) {
            miniAppVO.navigateBack(this, null)
        }
        val pageId: String?
        if (this is GZLActivity) {
            // Only GZLActivity has a pageId; its render view is deleted with a delay rather than
            // at once, and an ActivityActionRunnable is posted 300 ms later.
            pageId = this.pageId
            // 延时销毁 RenderView
            miniApp?.deleteRenderViewDelayed(pageId)
        }

        if (this is GZLActivity) {
            mainHandler.postDelayed(ActivityActionRunnable(this, 5), 300)
        }
        // Removed from the per-app stack last; onBackPressed has already used the stack for its
        // root check before calling here.
        MiniAppStackUtil.getInstance(miniAppId, extraId).removePage(this)
    }


    /**
     * Flipped once by compareAndSet; every later closeApp2 call only logs a warning.
     */
    private val isClosing: AtomicBoolean = AtomicBoolean(false)

    /**
     * Main-looper handler for the deferred ActivityActionRunnable posts from goBack,
     * onConfigurationChanged and onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * 关闭 MiniApp 处理
     */
    public fun closeApp2() {
        // 使用 AtomicBoolean 的 compareAndSet 方法确保只有第一次调用时才会执行
        if (isClosing.compareAndSet(false, true)) {
            if (isEnabled(LogType.I)) {
                logI("***** closeApp() *****")
            }
            val util = MiniAppStackUtil.getInstance(miniAppId, extraId)
            util.exitMiniApp(null)
            // The open animation is applied through PageAnimUtil with the framework version, the
            // bundle's "animationType" (0 when absent or when there is no bundle) and the app
            // type.
            if (!isCustomAnimLazy.value) {
                val fromType = miniApp?.appType
                val fw = miniApp?.frameworkVersion
                val anim = miniApp?.contextManager?.extraBundle?.getInt("animationType", 0) ?: 0
                PageAnimUtil.applyOpenAnimation(this, fw, anim, fromType)
            }

            val miniApp = miniApp
            // Dwell time is reported only while the mini-app is not visible: now minus the
            // recorded start time for this id. For example, start 10000 and exit 25000 give time
            // 15000. With no start recorded, 0 is subtracted. The start entry is then removed.
            if (miniApp != null && !miniApp.isVisible) {
                // 上报小程序停留时长
                val miniAppId = miniAppId
                val attributes = HashMap<String, Any?>()
                val miniAppTrackParams = GZLMiniAppTrackUtils.trackParams[miniAppId]
                if (miniAppTrackParams != null) {
                    attributes.putAll(miniAppTrackParams)
                }
                val exitTime = System.currentTimeMillis()
                val enterTime = GZLMiniAppTrackUtils.startTimes[miniAppId]
                attributes["time"] = exitTime - (enterTime ?: 0L)
                GZLBasicTrackUtils.trackEvent("65dbe3bbb4c7871cd34be10eb62309d4", attributes)
                GZLMiniAppTrackUtils.startTimes.remove(miniAppId)
            }
            return
        }
        if (isEnabled(LogType.W)) {
            logW("closeApp() is called multiple times, ignore")
        }
    }

    /**
     * Always false for this overload.
     */
    public override fun isCurrentMiniAppFragment(targetMiniAppFragName: String?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the mini-app after the framework has delivered them, with this
        // activity passed along.
        miniApp?.onActivityResult(this, requestCode, resultCode, data)
    }


    fun handleBackEventByJs(): Boolean {
        // The first visible GZLBaseFragment whose web view page reports a back handler gets the
        // event sent to the mini-app with its route. Returning true makes onBackPressed stop; with
        // no matching fragment, including an empty list, it returns false.
        for (f in supportFragmentManager.fragments) {
            if (f is GZLBaseFragment
                && f.isPageVisible
                && f.webViewPage?.isBackEventHandler() == true
            ) {
                miniApp?.onBackEvent(f.pageViewModel.pageRoute)
                if (isEnabled(LogType.I)) {
                    logI("onBackPressed event is handled by JS")
                }
                return true
            }
        }
        return false
    }

    /**
     * True only when the mini-app exists, is not visible and startTime is positive. Hold time
     * defaults to 2000 ms and is replaced by "homePageHoldTime" from the release-rule JSON. For
     * example, start 1000, now 2500 and hold 2000 give a diff of 1500, which is below 2000, so
     * back is ignored. A parse failure is logged and the default is kept.
     */
    fun isWithinHoldTime(): Boolean {
        // 仅对非可见的小程序生效
        val miniApp = miniApp
        if (miniApp != null && !miniApp.isVisible) {
            // Get the start time of the app.
            val startTime = startTime
            if (startTime != null && startTime > 0) {
                // Current time
                val currentTime = System.currentTimeMillis()

                // Calculate the time difference
                val timeDiff = currentTime - startTime

                // Default 2s
                var holdTime = 2000L
                val lines = GZLMiniAppReleaseRule.getReleaseRuleJson()
                if (!TextUtils.isEmpty(lines)) {
                    try {
                        val jsonObject = JSON.parseObject(lines)
                        if (jsonObject != null && jsonObject.containsKey("homePageHoldTime")) {
                            holdTime = jsonObject.getLongValue("homePageHoldTime")
                        }
                    } catch (tr: Exception) {
                        CommonUtils.logGzlWithThrowable("Parse config failed: ", lines, "GZLMiniAppReleaseRule", null)
                    }
                }
                if (timeDiff < holdTime) {
                    return true
                }
            }
        }
        return false
    }

    override fun onBackPressed() {
        // 首页停留时间内忽略返回事件
        if (isWithinHoldTime()) {
            if (isEnabled(LogType.D)) {
                logD("Ignore onBackPressed")
            }
            return
        }


        // reset cacheList
        MiniAppCacheUtil.cacheList = null

        // 返回事件已由 JS 处理
        if (handleBackEventByJs()) {
            return
        }

        // Marked before any branch, so whichever of goBack or closeApp2 follows, onDestroy later
        // skips its own close logic.
        isBackPressed = true
        val miniApp = miniApp
        // With no mini-app or a nonzero retryCount, the page is popped without any first-page or
        // root check.
        if (miniApp == null || miniApp.retryCount != 0) {
            goBack()
            return
        }
        val miniAppVO = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
        if (miniAppVO != null) {
            // For a cached mini-app: a GZLActivity on the cached first page closes the app, and
            // other non-tab pages go back. A tab activity goes back unless it has page ids and its
            // first id is the cached first page, in which case the app closes.
            if (this is GZLActivity) {
                if (miniAppVO.isInFirstPage(pageId ?: "")) {
                    closeApp2()
                    return
                }
            }
            if (this !is GZLTabActivity) {
                goBack()
                return
            }
            val pageIds = pageIds
            if (pageIds.size <= 0) {
                goBack()
                return
            }
            val rootId = pageIds[0]
            if (!miniAppVO.isInFirstPage(rootId)) {
                goBack()
                return
            }
            closeApp2()
            return
        }
        // Without a cached entry, only the root page in this mini-app's stack closes the app;
        // every other page just goes back.
        if (!MiniAppStackUtil.getInstance(miniAppId, extraId).isRootPage(this)
        ) {
            goBack()
            return
        }
        closeApp2()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Old values are read before super.onConfigurationChanged. A missing orientation defaults
        // to 1, which equals Configuration.ORIENTATION_PORTRAIT.
        val oldOrientation: Int = parentViewModel.stackDepthLiveData.value ?: 1
        val oldDarkMode: Any = parentViewModel.loadingLiveData.value ?: 0
        val oldDensityDpi = resources.configuration.densityDpi
        val oldFontScale = resources.configuration.fontScale
        super.onConfigurationChanged(newConfig)
        // Checks run in order: dark mode, density, then font scale. The first difference posts an
        // ActivityActionRunnable with its own action code and returns, so the later checks and the
        // orientation update are skipped.
        if (oldDarkMode != GZLWrapper.isAppCurrentDark()) {
            if (isEnabled(LogType.W)) {
                logW("Finish activity due to dark mode changes")
            }
            mainHandler.post(ActivityActionRunnable(this, 0))
            return
        }
        if (oldDensityDpi != newConfig.densityDpi) {
            if (isEnabled(LogType.W)) {
                logW("Finish activity due to densityDpi changes")
            }
            mainHandler.post(ActivityActionRunnable(this, 1))
            return
        }
        if (oldFontScale != newConfig.fontScale) {
            if (isEnabled(LogType.W)) {
                logW("Finish activity due to fontScale changes")
            }
            mainHandler.post(ActivityActionRunnable(this, 2))
            return
        }
        // Orientation changes only update the stored value; the view is then updated 10 ms later
        // on the main thread through ViewActionRunnable with the new configuration.
        if (oldOrientation != newConfig.orientation) {
            parentViewModel.stackDepthLiveData.value = newConfig.orientation
        }
        ThreadPoolManager.runOnMainThreadDelayed(ViewActionRunnable(1, this, newConfig), 10)
    }

    /**
     * 通知小程序和当前页面屏幕方向及窗口尺寸变化
     */
    fun notifyOrientationChange(configuration: Configuration?) {
        // Anything other than portrait, including a null configuration or an undefined
        // orientation, is reported as "landscape".
        val orientation = if (configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else {
            "landscape"
        }
        val params = HashMap<String, Int>()
        val screenSize = GZLMiniAppUtil.getScreenSizePx(this, false, GZLPadUtil.isPadLayout())
        val fragment: GZLBaseFragment? = innerFragment
        params["screenWidth"] = screenSize[0]
        params["screenHeight"] = screenSize[1]
        val statusBarHeight = DPUtils.px2dp(this, StatusBarUtil.getStatusBarHeight(this))
        val navigationStyle = fragment?.pageViewModel?.pageConfigLiveData?.value?.navigationStyle
        // Heights are converted to dp; the tab bar height is added only for GZLTabActivity.
        val navBarHeight = if (TextUtils.equals(navigationStyle, "custom")) 0
            else DPUtils.px2dp(this, resources.getDimensionPixelSize(R.dimen.mini_app_navbar_height))
        val tabBarHeight = if (this !is GZLTabActivity) 0
            else DPUtils.px2dp(this, resources.getDimensionPixelSize(R.dimen.mini_app_tabbar_height))
        params["windowWidth"] = screenSize[0]
        // The navbar height is 0 for the "custom" navigation style. The tab bar height is
        // subtracted in GZLTabActivity and 0 otherwise. Example: 800 - 24 - 44 - 50 = 682.
        params["windowHeight"] = screenSize[1] - statusBarHeight - navBarHeight - tabBarHeight
        // The mini-app gets the route, orientation and the size map; the web view page gets the
        // orientation and the raw screen width and height.
        miniApp?.onOrientationChange(fragment?.pageViewModel?.pageRoute, orientation, params)
        fragment?.webViewPage?.onOrientationChange(orientation, screenSize[0], screenSize[1])
    }

    /**
     * Set in onCreate only after the cache checks pass; until then it is null and isWithinHoldTime
     * returns false.
     */
    private var startTime: Long? = null

    fun dispatchRouterEvent() {
        // pageNavigated becomes true even when nothing is sent (isFirstIn, or an unknown event
        // name), so every later call does nothing.
        if (!pageNavigated && !TextUtils.isEmpty(routerEventName)) {
            // 分发路由事件
            val pageId = intent?.getStringExtra("pageId")
            val pagePath = intent?.getStringExtra("pagePath")
            if (TextUtils.equals(routerEventName, "onNavigateTo")) {
                if (!isFirstIn) {
                    // Functional paths wait for the function-logic JS: the listener is registered
                    // on the mini-app and kept for removal in onDestroy. Other paths notify
                    // onNavigateTo immediately with the display mode.
                    if (GZLFunctionalUtils.isFunctionalPath(pagePath)) {
                        val listener = PageJsLoadedListener(this, pageId.orEmpty(), pagePath.orEmpty())
                        jsLoadedListener = listener
                        miniApp?.addFunctionLogicJSLoadedListener(listener)
                    }
                    else {
                        miniApp?.onNavigateTo(pageId, pagePath, displayMode)
                    }
                }
            } else if (TextUtils.equals(routerEventName, "onRedirectTo")) {
                miniApp?.onRedirectTo(pageId, pagePath, displayMode)
            } else if (TextUtils.equals(routerEventName, "onReLaunch")) {
                miniApp?.onReLaunch(pageId, pagePath)
            }
            pageNavigated = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ids, the mini-app lookup, the enter transition and the risk-reminder observer are
        // all set up before super.onCreate.
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val pageId = intent.getStringExtra("pageId")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        val devType = intent?.getIntExtra("devType", 1)
        when(pageAnim) {
            AnimType.openMiniApp -> {
                if (1 == intent.getIntExtra("animationType", 0)) {
                    overridePendingTransition(R.anim.gzl_miniapp_gradient_in, R.anim.gzl_miniapp_open_miniapp_out)
                }
                else {
                    PageAnimUtil.applyCloseAnimation(this, devType, miniApp?.frameworkVersion)
                }
            }
            AnimType.reLaunch -> {
                overridePendingTransition(R.anim.gzl_miniapp_fade_in, R.anim.gzl_miniapp_no_anim)
            }

            AnimType.navigatorTo, AnimType.halfOpenFromRight -> {
                overridePendingTransition(R.anim.gzl_miniapp_slide_in_right, R.anim.gzl_miniapp_slide_out_left)
            }
            AnimType.halfOpenFromBottom -> {
                overridePendingTransition(R.anim.gzl_miniapp_slide_in_bottom, R.anim.gzl_miniapp_open_miniapp_out)
            }
            else -> {
                if (isCustomAnimLazy.value) {
                    overridePendingTransition(R.anim.gzl_miniapp_slide_in_bottom, R.anim.gzl_miniapp_open_miniapp_out)
                }
            }
        }

        val riskReminder = miniApp?.uiStateManager?.riskReminder
        // When the risk reminder state becomes 1, the flow is marked as a safe-warn flow and a
        // GZLSafeDialog is shown, with a RiskReminderCallback tied to the reminder, the mini-app
        // and the dialog.
        riskReminder?.state?.observe(this, Observer {
            if (it == 1) {
                riskReminder.safeWarnFlow = true
                val miniApp = miniApp!!
                val reminder = miniApp.uiStateManager.riskReminder
                val miniAppSafeTestDialog = GZLSafeDialog(this, miniApp)
                miniAppSafeTestDialog.callback = RiskReminderCallback(reminder, miniApp, miniAppSafeTestDialog)
                miniAppSafeTestDialog.show()

            }
        })

        super.onCreate(savedInstanceState)

        // Stores the current dark flag that onConfigurationChanged later compares against.
        parentViewModel.loadingLiveData.value = GZLWrapper.isAppCurrentDark()
        // Tells any loading page for these ids that it can close.
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent()
            .send(LoadingPageCloseModel(miniAppId, extraId))

        // 如果外部传入的缓存标志为true，且MiniAppVO已缓存成功，则finish此activity
        cacheOpenTag = intent.getBooleanExtra("miniappCacheOpenTag", false)
        // When the app was opened with the cache flag and the cache is ready, this page hands its
        // id to the cached app's navigateBack and finishes. It returns before startTime and the
        // observers are set, and onDestroy then runs with isBackPressed still false.
        if (cacheOpenTag && MiniAppCacheUtil.cacheReady) {
            if (isEnabled(LogType.W)) {
                logW("Finish activity in onCreate: miniapp is going to cache")
            }
            val miniAppVO = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
            miniAppVO?.navigateBack(this, pageId)
            finish()
            return
        }

        val cacheList = MiniAppCacheUtil.cacheList
        // While cacheList is set, only pages whose ids it lists may open; any other page navigates
        // the cached app back and finishes. The list is then cleared, so only the next page
        // created consults it.
        if (cacheList != null && !cacheList.contains(pageId)) {
            if (isEnabled(LogType.W)) {
                logW("Finish activity in onCreate: page ($pageId) is already navigate back when in cache, navigatorBackToPageIds=${MiniAppCacheUtil.cacheList?.joinToString()}")
            }
            val miniAppVO = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
            miniAppVO?.navigateBack(this, pageId)
            finish()
            return
        }
        MiniAppCacheUtil.cacheList = null

        startTime = System.currentTimeMillis()
        // 是否是首次进入页面
        isFirstIn = intent.getBooleanExtra("isFirstIn", false)
        routerEventName = intent.getStringExtra("routerEventName")

        GZLConstantEnv.getInstance().updateSafeInsets(this)

        // Ignores the event when it names this activity's hash code as excepted. Otherwise it
        // finishes when the mini-app id matches, extraId is empty or equals the event's device id,
        // and the page is not already finishing, recording isRelaunch so onDestroy does not close
        // the app.
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java).onEvent()
            .observe(this, Observer {
                val activityHashCode = hashCode()
                val exceptActivityCode = it.getExceptActivityCode()
                if (exceptActivityCode != null && activityHashCode == exceptActivityCode) {
                    return@Observer
                }
                if (miniAppId == it.getMiniAppId()
                    && (TextUtils.isEmpty(extraId) || extraId == it.getDeviceId())
                    && !isFinishing
                ) {
                    isRelaunch = it.isRelaunch()
                    finish()
                }
            })

        // observeForever is not bound to the lifecycle, so onDestroy removes the same observer
        // instance.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(closeObserver)

        supportActionBar?.hide()


        miniApp?.setCurrentActivity(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark is turned off on Android 10 and above.
            window.decorView.isForceDarkAllowed = false
        }
        PerformanceWindowManager.show(this, null, null)


        // Each PAGE_RENDER_FINISH resets the frame counters and posts the monitor's Choreographer
        // frame callback; onStop removes it.
        parentViewModel.pageStatusLiveData.observe(this, Observer {
            if (it == GZLPageStatus.PAGE_RENDER_FINISH) {
                fpsMonitorLazy.value.apply {
                    frameStartTime = 0L
                    frameCount = 0
                    Choreographer.getInstance().postFrameCallback(frameCallback)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEnabled(LogType.I)) {
            logI("***** onDestroy() *****")
        }

        // Cleanup here runs before the isBackPressed check, so it happens on every destroy path.
        jsLoadedListener?.let { miniApp?.removeFunctionLogicJSLoadedListener(it) }
        jsLoadedListener = null

        PerformanceWindowManager.release(this)
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(closeObserver)

        // Back was already handled by goBack or closeApp2, so the close decision below is skipped.
        if (isBackPressed) {
            if (isEnabled(LogType.W)) {
                logW("onBackPressed() is already called, skip onDestroy()")
            }
            return
        }
        val miniAppVO = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
        if (miniAppVO != null) {
            var close = miniAppVO.miniApp
            var isFirst = false
            // For a cached mini-app, only a root GZLActivity or a root GZLTabActivity with page
            // ids closes the app; other pages only log.
            if (this is GZLActivity
                && MiniAppStackUtil.getInstance(miniAppId, extraId).isRootPage(this)
            ) {
                isFirst = true
            }
            if ((this is GZLTabActivity
                    && !(this as GZLTabActivity).pageIds.isEmpty()
                    && MiniAppStackUtil.getInstance(miniAppId, extraId).isRootPage(this))
            ) {
                isFirst = true
            }
            if (isFirst) {
                if (isEnabled(LogType.I)) {
                    logI("First page of CACHED MiniApp " + close.miniAppId + " is finishing, call closeApp()")
                }
                closeApp2()
            } else {
                if (isEnabled(LogType.I)) {
                    logI("Non-first page of CACHED MiniApp " + close.miniAppId + " is finishing, do nothing")
                }
            }
            return
        }

        // As in goBack, a GZLActivity posts an ActivityActionRunnable 300 ms later.
        if (this is GZLActivity) {
            mainHandler.postDelayed(ActivityActionRunnable(this, 5), 300)
        }
        if (isRelaunch) {
            if (isEnabled(LogType.W)) {
                logW("Page is finishing due to relaunch, don't close MiniApp")
            }
            return
        }
        // 第一个页面销毁时关闭小程序
        if (MiniAppStackUtil.getInstance(miniAppId, extraId).isRootPage(this)
        ) {
            // The mini-app is fetched again before the restart flag is read.
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            var shouldClose = false
            val restartAppValue = miniApp?.contextManager?.extraBundle?.getBoolean("restartMiniApp", false)
            // A missing "restartMiniApp" key gives getBoolean's default false, so the app closes;
            // true keeps it open. A missing mini-app or bundle gives null, and the app is not
            // closed.
            if (restartAppValue != null && !restartAppValue) {
                shouldClose = true
            }
            if (isEnabled(LogType.I)) {
                logI("First page of MiniApp " + miniApp?.miniAppId + " is finishing, restartMiniApp=" + !shouldClose)
            }
            if (shouldClose) {
                closeApp2()
            }
        }
        // 非第一个页面销毁时不释放资源
        else {
            if (isEnabled(LogType.I)) {
                logI("Non-first page of MiniApp " + miniApp?.miniAppId + " is finishing, do nothing")
            }
        }
    }

    /**
     * Orientation is left unchanged on pad layouts, on GZLHalfPageActivity under Android 8.0 (API
     * 26), and for an empty value.
     */
    override fun setPageOrientation(orientation: String?) {
        // 平板布局时不设置方向
        if (GZLPadUtil.isPadLayout()) {
            return
        }
        // halfPage 在 Android 8 上不设置方向
        if (this is GZLHalfPageActivity && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return
        }
        if (TextUtils.isEmpty(orientation)) {
            return
        }
        // "auto" also schedules an ActivityActionRunnable 10 ms later, besides setting UNSPECIFIED
        // below.
        if (TextUtils.equals("auto", orientation)) {
            // 延迟 10ms 处理 auto 方向
            ThreadPoolManager.runOnMainThreadDelayed(ActivityActionRunnable(this, 4), 10)
        }
        var o: Int
        // "auto" and "auto_reverse" both map to UNSPECIFIED, and unknown strings fall back to
        // portrait.
        when (orientation) {
            "portrait" -> {
                o = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            "landscape" -> {
                o = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            "landscape_reverse" -> {
                o = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            "auto_reverse" -> {
                o = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            "auto" -> {
                o = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            else -> {
                o = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // requestedOrientation is written only when it differs, so an equal value causes no
        // redundant set.
        if (o != requestedOrientation) {
            requestedOrientation = o
        }
        // Stores the raw string, such as "auto", not the mapped constant.
        parentViewModel.parentPageId = orientation
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        miniApp?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // 重新获取 MiniApp 实例
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.setCurrentActivity(this)
        miniApp?.onActivityResume(this)
        super.onResume()
    }

    /**
     * Built once; the same CloseEventObserver instance is passed to observeForever and
     * removeObserver, which removal requires.
     */
    private val closeObserverLazy = lazy<Observer<Any?>> {
        CloseEventObserver(this, 1)
    }

    private val closeObserver by closeObserverLazy

    override fun startPullDownRefresh(callbackId: String?) {
        // Both requests run on the UI thread; start passes 1 and stop passes 0 to
        // PullRefreshRunnable.
        runOnUiThread(PullRefreshRunnable(this, callbackId, 1))
    }

    override fun stopPullDownRefresh(callbackId: String?) {
        runOnUiThread(PullRefreshRunnable(this, callbackId, 0))
    }

    override fun isCurrentMiniAppFragment(
        targetMiniAppFragName: String?,
        dailyDat: String?,
    ): Boolean {
        // Always false for this overload too.
        return false
    }

    override fun onFPSCalculated(fps: Long) {
        val pagePath = intent?.getStringExtra("pagePath")
        // FPS is recorded per page path in the experience manager keyed by app id, version code
        // and session id; it is dropped when there is no path or no mini-app.
        if (!pagePath.isNullOrEmpty()) {
            miniApp?.let {
                GZLExperienceManager.getOrCreate(it.miniAppId, it.versionCode, it.sessionId).collectFPS(
                    pagePath,
                    fps
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the frame callback stops FPS sampling while the page is not visible; reading
        // the lazy value creates the monitor if it does not exist yet.
        fpsMonitorLazy.value.apply {
            Choreographer.getInstance().removeFrameCallback(frameCallback)
        }
    }
}
