/*
 * Hosts a mini app inside a fragment of another screen. On the first onViewCreated it posts the
 * skeleton, builds launch arguments, creates and binds a MiniApp and runs an entrance check; on
 * success it loads the page on the main handler. Launch state is shared through launchBundle,
 * miniAppId, extraId and pageViewModel, so initArguments must run before createMiniApp2 and
 * initMiniApp. Bus observers registered in onCreate reload or reopen the mini app when an event's
 * ids match. onEnter, onLeave and the ON_RESUME observer forward show, hide and tab-switch
 * notifications, and timing fields feed the performance window.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLExternalFragment() : GZLBaseFragment(), LifecycleObserver, Loggable {

    /**
     * Backs every Loggable override below, each of which only delegates to it.
     */
    private val tag = Tag("GZLExternalFragment(#{id})")
    var skeletonUtil: SkeletonUtil? = null
    /**
     * This and the lazy values below read arguments on first access and then keep that value, so
     * arguments must be set before any of them is read.
     */
    private val uniqueCode by lazy { arguments?.getString("uniqueCode") }
    private val useSameContainer by lazy { arguments?.getBoolean("useSameContainer", false) == true }
    /**
     * Defaults to true both when the key is absent and when there are no arguments.
     */
    private val shouldSetStatusBar by lazy { arguments?.getBoolean("setStatusBar", true) ?: true }
    /**
     * Colour handed to setStatusBarStyle; 0 when absent.
     */
    private val statusBarColor by lazy { arguments?.getInt("statusBarColor", 0) ?: 0 }
    /**
     * Only checked for being non-empty in initArguments.
     */
    private val backgroundImageRes by lazy { arguments?.getIntArray("backgroundImages") }

    /**
     * Built once by initArguments on the first openMiniApp and reused after that; it carries
     * miniAppId, path and extraId for initMiniApp and onResume.
     */
    private var launchBundle: Bundle? = null
    /**
     * Guards onViewCreated, because onCreateView reuses the same root view and the setup must not
     * run twice.
     */
    private var viewCreated: Boolean = false

    /**
     * Stores the code and forces useSameContainer to false, so an instance made this way is never
     * tab-hosted.
     */
    constructor(code: String?) : this() {
        val bundle = Bundle()
        bundle.putString("uniqueCode", code)
        bundle.putBoolean("useSameContainer", false)
        arguments = bundle
    }

    companion object {
    }

    final override fun applyTheme(darkNav: Boolean?) {
        // Theme is applied only once a page config has been posted; before that the call does
        // nothing.
        val pageConfig = pageViewModel.pageConfigLiveData.value as MiniAppPageConfig?
        if (pageConfig != null) {
            MiniAppThemeUtil.applyNavigationBarStyle(
                miniApp,
                pageConfig,
                navigationBar,
                darkNav
            )
        }
    }


    final override fun updateStatusBar() {
        // Skips the update when the page is hidden, the fragment is detached, or the arguments
        // turned status bar handling off.
        if (!isPageVisible || activity == null || !isAdded || !shouldSetStatusBar) return
        // Dark or light status bar text is chosen from the app theme's B1 colour for this
        // miniAppId.
        val darkTheme = GZLColorUtil.isDark(
            miniAppId,
            GZLColorUtil.argbToHex(
                AppThemeUtil.getThemeAdapterForApp(miniAppId).get_B1_Color()
            )
        )
        StatusBarUtil.setStatusBarStyle(statusBarColor, darkTheme, activity)
    }

    /**
     * Last seen screen width and height in dp; starting at 0,0 lets the first real configuration
     * change through.
     */
    private val screenSize = intArrayOf(0, 0)

    /**
     * Creates a fresh MiniApp from the manager, returning null when the manager gives none. It
     * reads extraId, isTabMini and windowEnv, so initArguments and the windowEnv assignment in
     * openMiniApp must come first.
     */
    open fun createMiniApp2(): MiniApp? {
        val miniApp =
            GZLMiniAppManager.getInstance().createMiniApp(true) ?: return null
        miniApp.currentActivity = activity
        miniApp.panelId = extraId
        miniApp.setExtraBundle(launchBundle)
        miniApp.retryCount = 1
        miniApp.isPreloaded = isTabMini
        miniApp.isDestroyed = false
        miniApp.isNativeApiBlocked = true
        miniApp.onActivityResume(activity)
        miniApp.setWindowEnv(windowEnv)
        return miniApp
    }


    /**
     * Re-reads miniAppId and path from launchBundle and looks the mini app up under "TAB_MINI"
     * when tab-hosted or under extraId otherwise, binding whatever is found, including null.
     */
    fun initMiniApp() {
        miniAppId = launchBundle?.getString("miniAppId", "")
        pageViewModel.pageId = launchBundle?.getString("path", "")
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(
            miniAppId,
            if (isTabMini) "TAB_MINI" else extraId
        )
        bindMiniApp(miniApp)
        // An empty path falls back to the config's entryPagePath, written back into launchBundle
        // so later updatePageState calls in onResume see the same path.
        if (TextUtils.isEmpty(pageViewModel.pageId)) {
            pageViewModel.pageId = this.miniApp?.miniAppConfig?.entryPagePath
            launchBundle?.putString("path", pageViewModel.pageId)
        }
        // Stops here when binding left no mini app.
        val miniApp2 = this.miniApp ?: return
        miniApp2.currentActivity = activity
    }

    val isTabMini: Boolean
        get() = useSameContainer

    /**
     * Fills the existing arguments bundle in place, or a new one when there are none. extraId
     * becomes specificId when present, else the code: with specificId "p1" and code "c" extraId is
     * "p1"; without specificId it is "c".
     */
    open fun initArguments(code1: String?): Bundle {
        val bundle = arguments ?: Bundle()
        bundle.putString("uniqueCode", code1)
        val id: String?
        if (bundle.containsKey("specificId")) {
            bundle.putString("extraId", bundle.getString("specificId"))
            id = bundle.getString("specificId")
        } else {
            bundle.putString("extraId", code1)
            id = code1
        }
        extraId = id
        // When the debug utility reports a pre-change for this code, a toast is shown and the
        // token "experience" is added to the launch bundle.
        if (GZLDebugUtil.findPreChangeGoPre(code1) == true){
            GZLLog.logInfo("TAB-PRE", "initArgument isPreChange")
            ToastUtils.showToast(R.string.gzl_miniapp_dtools_go_pre)
            bundle.putString("miniapp_pre_token", "experience")
        }
        if (backgroundImageRes?.isNotEmpty() == true) {
            // The nested extraLaunchOptions bundle is created and attached on demand, so the flag
            // lands in an existing one when present.
            val launchOptions = bundle.getBundle("extraLaunchOptions") ?: Bundle().also {
                bundle.putBundle("extraLaunchOptions", it)
            }
            launchOptions.putBoolean("hasExternalBackgroundImage", true)
        }
        launchBundle = bundle
        return bundle
    }


    fun openMiniApp(code: String?) {
        ThreadPoolManager.executeIo { }
        // Arguments are built only once, so a later reopen, such as the restart event, reuses the
        // first bundle.
        if (launchBundle == null) {
            launchBundle = initArguments(code)
        }
        // Set before createMiniApp2, which passes windowEnv to the new mini app.
        windowEnv = true

        val miniApp1 = createMiniApp2()
        // Binding happens even for null, so a failed creation clears any previously bound mini
        // app.
        bindMiniApp(miniApp1)
        if (miniApp1 == null) {
            GZLLog.logError("launch step", "openMiniApp error, miniApp==null", null)
            return
        }
        // doCheck returns an action at once and may run the callback later; the callback is
        // ignored when the fragment is detached or being removed, or when the activity is
        // finishing.
        val action = GZLMainEntranceCheck().doCheck(
            createEntranceCheckBuilder(),
            IGZLResultCallback<Any?> {
                val result = it as GZLCheckResult<*>?
                GZLLog.logInfo("launch step", "----tab check finish ----")
                if (!isDetached && !isRemoving && activity != null && !activity!!
                        .isFinishing
                ) {
                    GZLLog.logInfo(
                        "launch step",
                        "----tab check finish result: " + (result?.isSuccess)
                    )
                    // initMiniApp runs on the callback's thread; only loadPage or the error dialog
                    // is posted to the main handler. A null result does neither.
                    initMiniApp()
                    mainHandler.post {
                        if (result != null) {
                            if (result.isSuccess) {
                                // Recorded so logPerformance can show the preparatory phase as
                                // preparedTime minus startTime.
                                preparedTime = System.currentTimeMillis()
                                loadPage()
                            } else
                                showCheckError(result, uniqueCode)
                        }
                    }
                }
            }
        )
        // Any action other than SUCCESS or WAITING shows the error dialog without a retry button.
        if (action != CheckAction.SUCCESS && action != CheckAction.WAITING) {
            mainHandler.post {
                hideLoading()
                showErrorDialog(
                    null,
                    "Error Code: -21001",
                    null,
                    null
                )
            }
        }
    }

    /**
     * Container from the latest onCreateView, passed to the booth manager once the page finishes.
     */
    private var parentGroup: ViewGroup? = null

    /**
     * Sets the route and path, drops the current web page, then loads again from these values.
     */
    fun reloadPage(pageId: String?, pagePath: String?) {
        pageViewModel.pageRoute = pageId
        pageViewModel.pageId = pagePath
        try {
            // Only a FrameLayout at index 0 is removed; another child type stays. An exception is
            // printed and loading still proceeds.
            if (webContainer?.getChildAt(0) is FrameLayout) {
                webContainer?.removeViewAt(0)
            }
            // Cleared so loadPage builds a new page instead of reusing the old one.
            this.webViewPage = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        loadPage()
    }


    override fun hideLoading() {
        //永远不会隐藏，和业务一致
    }

    /**
     * startTime is set at the end of onCreate, preparedTime on a successful check, and
     * renderDuration and renderEndTime in onPageDrawn.
     */
    private var startTime = 0L
    var preparedTime = 0L
    private var renderDuration = 0L
    private var renderEndTime = 0L
    /**
     * Updated only when the screen size in dp actually changes.
     */
    internal var orientation: Int? = null

    fun showCheckError(result: GZLCheckResult<*>?, code: String?) {
        // Without a code no dialog is shown; the retry listener needs the code to relaunch.
        if (code == null) return
        hideLoading()
        showErrorDialog(
            null,
            result?.getErrorDetail(activity),
            getString(R.string.gzl_miniapp_retry),
            LoadingClickListener(0, this, code)
        )
    }

    fun showSkeleton() {
        // When tab-hosted and the oem flag is on (default true), the skeleton is never shown here.
        if (isTabMini && GZLWrapper.valueBoolean("oem:config", "is_need_tab_mini_optimize", true)) {
            return
        }
        // Shows the skeleton only if it is not already visible, creating the SkeletonUtil once and
        // reusing it.
        if (skeletonView?.visibility != View.VISIBLE) {
            skeletonView?.visibility = View.VISIBLE
            if (skeletonUtil == null) {
                skeletonUtil = SkeletonUtil(skeletonView)
            }
            skeletonUtil?.show(miniAppId)
        }
    }

    /**
     * Rebuilds the whole performance text on each call from onEnter, onResume and onPageDrawn,
     * using whatever timings exist so far.
     */
    fun logPerformance() {
        val context = context ?: return
        val sb = StringBuffer()
        sb.append(context.getString(R.string.miniapp_performance_launch_duration) + "：")
        // Before onPageDrawn renderEndTime is 0, so the value is negative and "--" is shown; with
        // startTime 1000 and renderEndTime 1800 it shows "800ms".
        val launchDuration = (renderEndTime - startTime)
        sb.append(if (launchDuration <= 0) "--" else launchDuration).append("ms\n")
        sb.append(context.getString(R.string.miniapp_performance_download_duration) + "：")
        val performanceDataUtil = MiniAppPerformanceDataUtil.sharedInstance
        sb.append(performanceDataUtil.getPackageDownloadTime(miniAppId)).append("ms\n")
        sb.append(context.getString(R.string.miniapp_performance_preparatory_phase_duration) + "：")
        val prepareDuration = (preparedTime - startTime)
        // Shows "--" until a successful check has set preparedTime after startTime.
        sb.append(if (prepareDuration > 0) prepareDuration else "--").append("ms\n")
        sb.append(context.getString(R.string.miniapp_performance_page_rendering) + "：")
            .append(renderDuration).append("ms\n")
        val map = HashMap<String, Any?>()
        map["WEB_START_PAGE_TIME"] = startTime
        map["WEB_ENV_ID"] = miniAppId
        PerformanceWindowManager.sendUpdate(context, sb.toString(), map)
    }

    open fun postLaunchTask() {
        // Posted rather than called directly, so the skeleton is shown after the current
        // main-thread work, including openMiniApp.
        mainHandler.post {
            showSkeleton()
        }
    }

    final override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        tag.assert_(condition, lazyMessage)
    }

    final override val logTag: String
        get() = tag.logTag


    final override fun isCurrentMiniAppFragment(myUniqueCode: String?): Boolean {
        // Runs initMiniApp first, which rebinds the mini app and may fill pageId, so this check
        // has side effects.
        initMiniApp()
        return miniApp?.miniAppId == myUniqueCode
    }

    final override fun isCurrentMiniAppFragment(myUniqueCode: String?, panelId: String?): Boolean {
        initMiniApp()
        return (miniApp?.miniAppId == myUniqueCode && miniApp?.panelId == panelId)
    }

    final override fun isAssertEnabled(): Boolean {
        return tag.isAssertEnabled()
    }


    final override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    final override fun logE(message: String) {
        tag.logE(message)
    }

    final override fun logD(message: String) {
        tag.logD(message)
    }

    final override fun logI(message: String) {
        tag.logI(message)
    }

    final override fun logV(message: String) {
        tag.logV(message)
    }

    final override fun logW(message: String) {
        tag.logW(message)
    }

    final override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }


    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the bound mini app; nothing happens when none is bound.
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    final override fun onAttach(context1: Context) {
        super.onAttach(context1)
        // Initialises the shared constant environment with this context on each attach.
        GZLConstantEnv.getInstance().init(context1)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A change that keeps the same dp size is ignored, so the resize handling and stored
        // values stay untouched.
        if (screenSize[0] == newConfig.screenWidthDp && screenSize[1] == newConfig.screenHeightDp) {
            return
        }
        //屏幕尺寸变化
        ThreadPoolManager.runOnMainThreadDelayed(ViewActionRunnable(4, this, newConfig), 10)
        orientation = newConfig.orientation
        screenSize[0] = newConfig.screenWidthDp
        screenSize[1] = newConfig.screenHeightDp
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Base setup and the performance window run before super.onCreate.
        initFragmentBase()
        PerformanceWindowManager.show(requireContext(), null, null)
        super.onCreate(savedInstanceState)
        // This and the two observers below are tied to this fragment's lifecycle and act only when
        // miniAppId matches and extraId is empty or equals the event's id.
        ThingLiveBus.of(
            MiniAppExternalRestartEvent::class.java
        ).onEvent().observe(this) {
            val miniAppExternalRestartModel = it
            if (miniAppId == miniAppExternalRestartModel.miniAppId && (TextUtils.isEmpty(extraId) || extraId == miniAppExternalRestartModel.panelId)) {
                // A restart removes the web view, unloads the mini app under extraId and, when
                // tab-hosted, under "TAB_MINI", then shows the skeleton and reopens it.
                if (webContainer != null) {
                    webContainer!!.removeView(if (webViewPage == null) null else webViewPage!!.webView)
                }
                webViewPage = null
                isWebLoaded = false
                GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, null)
                if (isTabMini) {
                    GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, "TAB_MINI", null)
                }
                postLaunchTask()
                val restartExtraId = miniAppExternalRestartModel.panelId
                // Reopening is skipped when the event carries no panelId.
                if (restartExtraId != null) {
                    openMiniApp(restartExtraId)
                }
            }
        }
        ThingLiveBus.of(
            TabMiniAppRelaunchEvent::class.java
        ).onEvent().observe(this
        ) { tabMiniAppRelaunchModel: TabMiniAppRelaunchModel ->
            if (miniAppId == tabMiniAppRelaunchModel.miniAppId && (TextUtils.isEmpty(
                    extraId
                ) || extraId == tabMiniAppRelaunchModel.extraId)
            ) {
                // The page is reloaded before the mini app is told about the relaunch, so the
                // notice carries the new route and path.
                reloadPage(tabMiniAppRelaunchModel.pageId, tabMiniAppRelaunchModel.pagePath)
                if (miniApp != null) {
                    miniApp!!.onReLaunch(pageViewModel.pageRoute, pageViewModel.pageId)
                }
                // Calls the base version, not the override in this class.
                super.hideHomeAndTitle()
            }
        }
        ThingLiveBus.of(
            TabMiniAppRedirectToEvent::class.java
        ).onEvent().observe(this
        ) { tabMiniAppRedirectToModel: TabMiniAppRedirectToModel ->
            if (miniAppId == tabMiniAppRedirectToModel.miniAppId && (TextUtils.isEmpty(
                    extraId
                ) || extraId == tabMiniAppRedirectToModel.extraId)
            ) {
                reloadPage(
                    tabMiniAppRedirectToModel.pageId,
                    tabMiniAppRedirectToModel.pagePath
                )
                if (miniApp != null) {
                    miniApp!!.onRedirectTo(
                        pageViewModel.pageRoute,
                        pageViewModel.pageId,
                        null
                    )
                }
                super.hideHomeAndTitle()
            }
        }
        // Recorded last, after the observers are registered.
        startTime = System.currentTimeMillis()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is created once and reused; detach it from its old parent before returning it.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        if (rootView!!.parent is ViewGroup) {
            val parent: ViewGroup = rootView!!.parent as ViewGroup
            parent.removeView(rootView)
        }
        // Kept for the booth shown in onPageFinished.
        parentGroup = container
        return rootView
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Unloads under extraId and, when tab-hosted, also under "TAB_MINI", matching the keys
        // used by initMiniApp.
        GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, null)
        if (isTabMini) {
            GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, "TAB_MINI", null)
        }
        // Removes the observer that onViewCreated added.
        lifecycle.removeObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        // Removes this page from the stack kept for this miniAppId and extraId.
        MiniAppStackUtil.getInstance(miniAppId, extraId).removePage(activity)
    }

    /**
     * Called by the host when the page becomes visible; a tab-hosted app only gets a tab switch,
     * and any other becomes the current mini app and gets appOnShow.
     */
    fun onEnter() {
        isPageVisible = true
        updateStatusBar()
        if (isTabMini) {
            if (miniApp != null) {
                miniApp!!.onSwitchTab(pageViewModel.pageRoute, pageViewModel.pageId)
            }
        } else {
            GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
            if (miniApp != null) {
                miniApp!!.appOnShow(null)
            }
        }
        logPerformance()
    }

    fun onLeave() {
        // A tab-hosted app gets no hide notice, only the flag change.
        isPageVisible = false
        if (!isTabMini) {
            GZLMiniAppManager.getInstance().setCurrentMiniApp(null)
            if (miniApp != null) {
                miniApp!!.appOnHide()
            }
        }
    }

    final override fun onPageDrawFinished(drawTime: Long?) {
        // Callers must pass a non-null drawTime; the value is unwrapped without a check.
        onPageDrawn(drawTime!!)
    }

    final override fun onPageFinished() {
        super.onPageFinished()
        GZLLog.logInfo("launch step", "--tab page load finish--")
        val pageConfig = pageViewModel.pageConfigLiveData.value as MiniAppPageConfig?
        if (pageConfig == null || !pageConfig.isManualHideLoading) {
            hideLoading()
        }
        GZLBoothManager.showBooth(activity, parentGroup, miniApp)
        if (miniApp != null) {
            // Marks the mini app as opened once its page has finished loading.
            miniApp!!.isOpened = true
        }
    }

    final override fun onResume() {
        super.onResume()
        // For this one exact uniqueCode the mini app's activity is reset on every resume.
        if (TextUtils.equals(uniqueCode, "entryi2qj8lgh2caf7") && miniApp != null) {
            miniApp!!.currentActivity = activity
        }
        logPerformance()
        // Falls back to uniqueCode when no miniAppId has been read yet.
        updatePageState(
            miniAppId ?: uniqueCode,
            launchBundle?.getString("path", "")
        )
    }

    /**
     * Runs on every ON_RESUME once onViewCreated has registered this observer. It acts only while
     * isPageVisible is true.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (isPageVisible) {
            // A tab-hosted app gets a tab switch and a will-show notice with its extra bundle; any
            // other just becomes the current mini app.
            if (isTabMini) {
                if (miniApp != null) {
                    miniApp!!.onSwitchTab(pageViewModel.pageRoute, pageViewModel.pageId)
                }
                MiniAppLifeCycleListenerManager.getInstance()
                    .willShowMiniApp(
                        miniAppId, if (miniApp == null) null else miniApp!!.contextManager.extraBundle
                    )
            } else {
                GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewCreated)// only set up once
            return
        viewCreated = true
        // Order: base setup, skeleton posted, launch started, then listeners; this fragment
        // observes its own lifecycle last.
        super.onViewCreated(view, savedInstanceState)
        postLaunchTask()
        openMiniApp(uniqueCode)
        if (navigationBar != null) {
            navigationBar!!.setOnHomeClickListener(FragmentClickListener(this, 1))
        }
        // Every new page config reapplies the navigation style with the inverse of isDarkNav and
        // refreshes the status bar.
        pageViewModel.pageConfigLiveData.observe(viewLifecycleOwner, LiveDataObserver(17) {
            applyTheme(!isDarkNav)
            updateStatusBar()
        })
        lifecycle.addObserver(this)
    }

    final override fun onPageDrawn(drawTime: Long) {
        super.onPageDrawn(drawTime)
        // drawTime is stored as the render duration and the wall-clock end time as renderEndTime.
        renderDuration = drawTime
        renderEndTime = System.currentTimeMillis()
        logPerformance()
    }

    /**
     * Hides the home button, moves the title to the left and hides the back button, each only when
     * that view exists.
     */
    final override fun hideHomeAndTitle() {
        if (homeButton != null) {
            homeButton!!.visibility = View.GONE
        }
        hideHomeButton(null)
        if (navigationBar != null) {
            navigationBar!!.setTitleLeft()
        }
        if (navigationBar != null) {
            navigationBar!!.hideBackButton()
        }

    }


    open fun createEntranceCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        // The builder is made for whichever mini app is bound when openMiniApp calls it.
        val checkBuilder = BaseEntranceCheck.CheckBuilder.forApp(miniApp)
        return checkBuilder
    }
}
