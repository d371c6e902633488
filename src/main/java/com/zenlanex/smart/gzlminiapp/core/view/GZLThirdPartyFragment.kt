/*
 * Hosts a mini app inside a fragment: it builds the app object from the fragment's "url" and
 * "miniAppArgs" arguments, runs an entrance check and loads the page once the check passes.
 * onViewCreated shows a skeleton and calls openMiniApp. The check callback fills the app id and
 * page id through initMiniAppArgs, then posts either loadPage or an error dialog to the main
 * handler. Foreground state combines the RESUMED lifecycle state with the user-visible hint, and
 * it drives appOnShow and appOnHide and the manager's current app. Bus events for restart,
 * relaunch and redirect, matched by app id and extra id, reopen the app or reset the page.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLThirdPartyFragment : GZLBaseFragment(), LifecycleObserver, Loggable by Tag("GZLThirdPartyFragment(#{id})") {

    companion object {

        /**
         * Same text as Kotlin's default requireNotNull message; thrown when the "url" argument is
         * missing.
         */
        const val ILLEGAL_ARGUMENT = "Required value was null."

    }

    /**
     * Set true in onPageFinished and cleared on restart; showSkeleton checks it so the skeleton
     * never covers a loaded page.
     */
    internal var pageLoaded = false
    /**
     * Created on the first showSkeleton call and reused after that.
     */
    internal var skeleton: SkeletonUtil? = null
    /**
     * Built only on the first openMiniApp call, so a restart reuses the first launch time and any
     * pre token.
     */
    private var launchArgs: Bundle? = null
    /**
     * Guards onViewCreated because rootView is reused across view recreation, so the app is opened
     * once per fragment instance.
     */
    private var viewCreated = false
    internal var container: ViewGroup? = null
    /**
     * Set at the end of onCreate and passed to the app as the "miniLaunchTime" string.
     */
    private var launchTime = 0L
    /**
     * Stays false until setUserVisibleHint is called; until then only the lifecycle state decides
     * the foreground state.
     */
    private var hasVisibilityHint = false
    /**
     * Last computed foreground state, so show and hide fire only when it changes.
     */
    private var isForeground = false

    /**
     * Lazy: the first read throws IllegalArgumentException if arguments or "url" are absent; the
     * first read is in onViewCreated.
     */
    internal val urlArgument by lazy { arguments?.getString("url") ?: throw IllegalArgumentException(ILLEGAL_ARGUMENT) }
    /**
     * May be null; openMiniApp substitutes an empty Bundle.
     */
    internal val miniAppArgsArgument by lazy { arguments?.getBundle("miniAppArgs") }

    /**
     * Reads from launchArgs, so before openMiniApp has run the app id and page id become null. An
     * empty path falls back to the config's entry page and is written back, so onResume's
     * updatePageState sees it.
     */
    private fun initMiniAppArgs() {
        miniAppId = launchArgs?.getString("miniAppId", "")
        pageViewModel.pageId = launchArgs?.getString("path", "")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (TextUtils.isEmpty(pageViewModel.pageId)) {
            pageViewModel.pageId = miniApp?.miniAppConfig?.entryPagePath
            launchArgs?.putString("path", pageViewModel.pageId)
        }
        miniApp?.setCurrentActivity(activity)
    }

    /**
     * Callers pass the event's pageId as the route and its pagePath as the id. The first web
     * container child is removed only if it is a FrameLayout, and webViewPage is dropped so
     * loadPage builds a new page. An exception is printed and loadPage still runs.
     */
    internal fun resetPage(pageRoute: String?, pageId: String?) {
        pageViewModel.pageRoute = pageRoute
        pageViewModel.pageId = pageId
        try {
            if (webContainer?.getChildAt(0) is FrameLayout) {
                webContainer?.removeViewAt(0)
            }
            webViewPage = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadPage()
    }

    internal fun showCheckError(result: GZLCheckResult<*>?, action: String?) {
        // Callers pass the app id as action, so a null id shows no dialog and leaves loading
        // visible.
        if (action == null) return

        hideLoading()

        showErrorDialog(
            null,
            result?.getErrorDetail(activity),
            getString(R.string.gzl_miniapp_retry),
            ThirdPartyClickListener(this, 1)
        )
    }

    internal fun showSkeleton() {
        // Does nothing when the page has loaded or the skeleton is already visible, so repeated
        // calls do not call show again.
        if (!pageLoaded && skeletonView?.visibility != View.VISIBLE) {
            skeletonView?.visibility = View.VISIBLE

            if (skeleton == null) {
                skeleton = SkeletonUtil(skeletonView)
            }
            skeleton?.show(miniAppId)
        }
    }

    private fun updateForegroundState() {
        // Example: resumed with no hint ever set gives true; resumed after the hint was set false
        // gives false.
        val shouldBeForeground = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && (!hasVisibilityHint || userVisibleHint)
        if (isForeground != shouldBeForeground) {
            isForeground = shouldBeForeground
            when (isForeground) {
                true -> {
                    isPageVisible = true
                    GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
                    miniApp?.appOnShow(null)
                }

                else -> {
                    isPageVisible = false
                    GZLMiniAppManager.getInstance().setCurrentMiniApp(null)
                    miniApp?.appOnHide()
                }
            }
        }
    }

    internal fun openMiniApp(miniAppArgs: Bundle?, url: String) {
        ThreadPoolManager.executeIo { }
        // Parses the url into the args bundle; when the debug lookup reports a pre change, a toast
        // is shown and the "experience" pre token is added.
        if (launchArgs == null) {
            val args = miniAppArgs ?: Bundle()
            GZLMiniAppUtil.parseMiniAppParams(args, url)
            if (GZLDebugUtil.findPreChangeGoPre(args.getString("miniAppId")) == true) {
                GZLLog.logInfo("TAB-PRE", "initArgument isPreChange")
                ToastUtils.showToast(R.string.gzl_miniapp_dtools_go_pre)
                args.putString("miniapp_pre_token", "experience")
            }
            args.putString("miniLaunchTime", (launchTime).toString())
            launchArgs = args
        }
        // Set before the app is built so setWindowEnv below receives true.
        windowEnv = true
        val miniApp = GZLMiniAppManager.getInstance().createMiniApp(true)?.apply {
            setCurrentActivity(activity)
            miniAppId = launchArgs?.getString("miniAppId", "")
            sessionId = launchArgs?.getString("aiPtChannel", "")
            panelId = extraId
            setExtraBundle(launchArgs)
            retryCount = 1
            // devType defaults to 1 when it is absent.
            appType = launchArgs?.getInt("devType", 1) ?: 1
            isNativeApiBlocked = true
            onActivityResume(activity)
            setWindowEnv(windowEnv)
        }
        this.miniApp = miniApp
        // When creation fails, only an error is logged, and the skeleton stays on screen.
        if (miniApp == null) {
            GZLLog.logError("launch step", "openMiniApp error, miniApp==null", null)
            return
        }
        //小程序入口检测
        val checkAction = GZLMainEntranceCheck().doCheck(BaseEntranceCheck.CheckBuilder.forApp(miniApp)) {
            val result = it as GZLCheckResult<*>?
            GZLLog.logInfo("launch step", "----tab check finish ----")
            // Ignores the result once the fragment is detached or being removed, or its activity
            // is gone or finishing.
            if (!isDetached && !isRemoving && activity != null && !requireActivity().isFinishing) {
                GZLLog.logInfo("launch step", "----tab check finish result: ${result?.isSuccess}")
                initMiniAppArgs()
                mainHandler.post {
                    if (result?.isSuccess == true) {
                        loadPage()
                    } else {
                        showCheckError(result, miniApp.miniAppId)
                    }
                }
            }
        }
        // Any result other than SUCCESS or WAITING posts a view action for this app.
        if (checkAction != CheckAction.SUCCESS && checkAction != CheckAction.WAITING) {
            mainHandler.post(ViewActionRunnable(7, this, miniApp))
        }
    }

    override fun applyTheme(viewReset: Boolean?) {
        // Styles the navigation bar only when a page config has been set.
        pageViewModel.pageConfigLiveData.value?.let {
            MiniAppThemeUtil.applyNavigationBarStyle(miniApp, it, navigationBar, viewReset)
        }
    }

    override fun onPageStarted() {
    }

    override fun onPageDrawn(costTime: Long) {
    }

    /**
     * Runs because the fragment adds itself as a lifecycle observer in onViewCreated; it is
     * removed in onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun handlePause() {
        updateForegroundState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun handleResume() {
        // Sets this app as current again when the page was visible, because updateForegroundState
        // acts only on a change.
        if (isPageVisible) {
            GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
        }
        updateForegroundState()
    }

    override fun isCurrentMiniAppFragment(appId: String?): Boolean {
        // Re-reads launchArgs first, so the comparison uses the current id and panel.
        initMiniAppArgs()
        return miniApp?.miniAppId == appId
    }

    override fun isCurrentMiniAppFragment(appId: String?, appExtraId: String?): Boolean {
        initMiniAppArgs()
        return miniApp?.miniAppId == appId && miniApp?.panelId == appExtraId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        GZLConstantEnv.getInstance().init(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Base setup runs before super.onCreate.
        initFragmentBase()
        super.onCreate(savedInstanceState)
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).onEvent().observe(this, FunctionObserver(2) { val restartEvent = it as MiniAppExternalRestartModel
            // An empty extraId matches any panel id. A match removes the web view, unloads the app
            // and reopens it.
            if (miniAppId == restartEvent.miniAppId && (TextUtils.isEmpty(extraId) || extraId == restartEvent.panelId)) {
                webContainer?.removeView(webViewPage?.webView)
                webViewPage = null
                pageLoaded = false
                isReloadPending = false
                GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, null)
                showSkeleton()
                // The app is reopened from this fragment's own arguments, with or without a panel
                // id in the event.
                openMiniApp(miniAppArgsArgument, urlArgument)
            }
        })
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent().observe(this, FunctionObserver(3) { val relaunchEvent = it as TabMiniAppRelaunchModel
            // Relaunch replaces the page, notifies the app and hides home and title through the
            // base implementation.
            if (miniAppId == relaunchEvent.miniAppId && (TextUtils.isEmpty(extraId) || extraId == relaunchEvent.extraId)) {
                resetPage(relaunchEvent.pageId, relaunchEvent.pagePath)
                miniApp?.onReLaunch(pageViewModel.pageRoute, pageViewModel.pageId)
                super.hideHomeAndTitle()
            }
        })
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).onEvent().observe(this, FunctionObserver(4) { val redirectToEvent = it as TabMiniAppRedirectToModel
            // Redirect follows the same steps as relaunch but notifies onRedirectTo.
            if (miniAppId == redirectToEvent.miniAppId && (TextUtils.isEmpty(extraId) || extraId == redirectToEvent.extraId)) {
                resetPage(redirectToEvent.pageId, redirectToEvent.pagePath)
                miniApp?.onRedirectTo(pageViewModel.pageRoute, pageViewModel.pageId, null)
                super.hideHomeAndTitle()
            }
        })
        launchTime = System.currentTimeMillis()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is kept across recreation and detached from its old parent before it is
        // returned, since a view can have only one parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        this.container = container
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager drops this app and panel when the fragment is destroyed.
        GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, null)
        lifecycle.removeObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Removes this activity's page from the stack kept for this app and panel.
        MiniAppStackUtil.getInstance(miniAppId, extraId).removePage(activity)
    }

    override fun onPageDrawFinished(time: Long?) {
        time!!
    }

    override fun onPageFinished() {
        super.onPageFinished()
        GZLLog.logInfo("launch step", "--tab page load finish--")
        // Marks the page loaded, hides loading and flags the app as opened.
        pageLoaded = true
        hideLoading()
        miniApp?.setOpened(true)
    }

    override fun onResume() {
        super.onResume()
        // Reports the launch path, which initMiniAppArgs may have filled from the entry page.
        updatePageState(miniAppId, launchArgs?.getString("path", ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewCreated) {
            return
        }
        viewCreated = true

        super.onViewCreated(view, savedInstanceState)
        showSkeleton()
        openMiniApp(miniAppArgsArgument, urlArgument)
        navigationBar?.setOnHomeClickListener(ThirdPartyClickListener(this, 0))
        // Reapplies the navigation bar theme on each page config change, with viewReset set to the
        // opposite of isDarkNav.
        pageViewModel.pageConfigLiveData.observe(viewLifecycleOwner, FunctionObserver(5) { val pageConfig = it as MiniAppPageConfig?
            applyTheme(!isDarkNav)
        })

        lifecycle.addObserver(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // From here on, visibility also depends on userVisibleHint.
        hasVisibilityHint = true
        updateForegroundState()
    }

    override fun hideLoading() {
        // Posted to the main handler instead of running inline.
        mainHandler.post(LoadingRunnable(this, 2))
    }

    /**
     * The relaunch and redirect handlers call the base version, so they do not run this override.
     */
    override fun hideHomeAndTitle() {
        loadingView?.visibility = View.GONE

        hideHomeButton(null)

        navigationBar?.setTitleLeft()
        navigationBar?.hideBackButton()
    }
}
