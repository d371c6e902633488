/*
 * Shows one mini-app page inside a host activity and keeps that activity pointed at it as its
 * current inner fragment. onCreate reads the ids and page path from arguments, binds the mini app,
 * and loads or restores the page state. The view is attached in onViewCreated, or on resume when
 * the host is a GZLTabActivity. addMiniAppView picks a skeleton CustomLoadingView or the default
 * loading/placeholder before delegating to the base class. Page-config LiveData drives the
 * navigation bar and status bar, and a matching page-load-error event tears down the entry card
 * and finishes the activity.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingPosition
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingType
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import java.io.File
import java.util.Locale

/**
 * Fragment for a single mini-app page; page tracking is enabled only for the fragment itself, not
 * its children, and logs go through the Tag delegate.
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLInnerFragment : GZLBaseFragment(), Loggable by Tag("GZLInnerFragment(#{id})") {

    /**
     * 检查当前 fragment 是否为宿主 Activity 当前的小程序页面
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean =
        isCurrentMiniAppFragment(miniAppId, null)

    /**
     * The skeleton loader is used only if the config has skeletonDrawing and the layout has the
     * custom loading view. Functional pages also need a function app with miniFunctionInfo. In
     * every other case the default loading or placeholder from updateLoadingVisibility is shown.
     */
    override fun addMiniAppView() {
        // Phone layout is simply the inverse of the pad-layout check.
        isPhoneLayout = !GZLPadUtil.isPadLayout()

        // When the entry loading manager already has a bound view, no loading UI is prepared here.
        if (!GZLEntryLoadingManager.getInstance().isViewBound) {
            val config = pageViewModel.pageConfigLiveData.value
            val skeleton = config?.skeletonDrawing
            if (config != null && skeleton != null) {
                val customLoadingView =
                    this.view?.findViewById<CustomLoadingView?>(R.id.fragment_container_custom_loading)
                // This guard also keeps the `as MiniAppInfo` cast in the else branch from seeing a
                // null miniFunctionInfo on functional pages.
                if (customLoadingView == null || (GZLFunctionalUtils.isFunctionalPath(pageViewModel.pageId) &&
                        miniApp?.findMiniFunctionApp(
                            GZLFunctionalUtils.getPathParam(
                                pageViewModel.pageId,
                                GZLFunctionalUtils.getFunctionalId(pageViewModel.pageId)
                            )
                        )?.miniFunctionInfo == null)
                ) {
                    updateLoadingVisibility(this)
                } else {
                    // Functional pages use the sandbox FUNCTIONAL package root for that function
                    // app and its randomNumber; other pages use the mini-app root path; both
                    // append File.separator and skeleton.assets, so root "/r/app" with assets "sk"
                    // gives "/r/app/sk".
                    customLoadingView.assetsPath = (
                        if (GZLFunctionalUtils.isFunctionalPath(pageViewModel.pageId))
                            GZLSandboxMiniApp.getInstance().getPkgRootDir(
                                ResourceDownloadType.FUNCTIONAL,
                                miniApp?.findMiniFunctionApp(
                                    GZLFunctionalUtils.getPathParam(
                                        pageViewModel.pageId,
                                        GZLFunctionalUtils.getFunctionalId(
                                            pageViewModel.pageId
                                        )
                                    )
                                )?.miniFunctionInfo as MiniAppInfo,
                                miniApp?.findMiniFunctionApp(
                                    GZLFunctionalUtils.getPathParam(
                                        pageViewModel.pageId,
                                        GZLFunctionalUtils.getFunctionalId(
                                            pageViewModel.pageId
                                        )
                                    )
                                )?.miniFunctionInfo?.functionalInfoVO?.randomNumber
                            ) + File.separator + skeleton.assets
                        else StringBuilder(
                            GZLMiniAppPackage.getMiniAppRootPath(
                                miniApp?.miniAppInfo
                            )
                        )
                            .append(File.separator)
                            .append(skeleton.assets)
                            .toString()
                    )
                    // Matching is against the lowercase strings "center" and "lottie"; any other
                    // value, including null or "CENTER", falls back to TOP and NORMAL.
                    customLoadingView.position = (if (skeleton.position == "CENTER".lowercase(Locale.ROOT)) CustomLoadingPosition.CENTER else CustomLoadingPosition.TOP)
                    customLoadingView.type = (if (skeleton.type == "LOTTIE".lowercase(Locale.ROOT)) CustomLoadingType.LOTTIE else CustomLoadingType.NORMAL)
                    // If the skeleton size cannot be applied, the default loading or placeholder
                    // is shown instead.
                    if (!customLoadingView.applySize(skeleton.size)) {
                        updateLoadingVisibility(this)
                    }
                }
            } else {
                updateLoadingVisibility(this)
            }
        }
        // If the base class leaves no web view, the page cannot render, so the host activity is
        // finished.
        super.addMiniAppView()
        if (webViewPage?.getWebView() == null) {
            if (isEnabled(LogType.E)) {
                logE("addMiniAppView failed, finish activity now: pagePath=" + pageViewModel.pageId)
            }
            // With no attached activity nothing is finished.
            var activity = getActivity()
            activity?.finish()
        }
    }

    override fun addObservers() {
        super.addObservers()

        // Custom navigation style hides the bar entirely; otherwise the bar is shown with the
        // config title for this mini app. The bar style is applied in both cases.
        pageViewModel.pageConfigLiveData.observe(this) { config ->
            if (config.isNavigationStyleCustom) {
                navigationBar?.visibility = View.GONE
            } else {
                navigationBar?.visibility = View.VISIBLE
                setNavigationBarTitle(
                    config.getNavigationBarTitleText(miniApp),
                    null
                )
            }

            // Inside a tab activity the status bar is only restyled while this fragment is
            // resumed, so a background tab cannot override the visible one; onResume applies it
            // for tabs.
            if (isResumed || (activity != null && activity !is GZLTabActivity)) {
                MiniAppThemeUtil.applyStatusBarStyle(
                    requireActivity(),
                    miniAppId
                )
            }
            MiniAppThemeUtil.applyNavigationBarStyle(miniApp, config, navigationBar, true)
        }

        // JS load failures are only surfaced as a dialog in debug builds; in release they are
        // ignored here.
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent::class.java).jsLoadFailed().observe(this) { errorMessage ->
            if (GZLWrapper.isAppDebug()) {
                showErrorDialog("JS Load Error", errorMessage, null, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 从 arguments 中读取小程序 id、extraId、pageId 和 path
        arguments?.let {
            // Note the key mapping: pageRoute comes from "pageId" and pageId from "pagePath";
            // pageRoute is used for cache and error matching, pageId for functional-path checks.
            miniAppId = it.getString("miniAppId")
            extraId = it.getString("extraId")
            pageViewModel.pageRoute = it.getString("pageId")
            pageViewModel.pageId = it.getString("pagePath")
            // The mini app must be bound before loadPageConfig runs.
            bindMiniApp(GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId))
            // Config is loaded only when the view model does not already hold one.
            if (pageViewModel.pageConfigLiveData.value == null) loadPageConfig()
        }

        // 将自己设置为宿主 Activity 当前的页面
        if (activity is GZLActivity) {
            (activity as? GZLBaseActivity)?.innerFragment = this
        }

        // 设置页面的状态
        val cachedMiniApp = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
        if (cachedMiniApp != null) {
            // A null route is looked up as the empty string.
            val pageBundle = cachedMiniApp.getPageBundle(pageViewModel.pageRoute ?: "")
            if (pageBundle != null) {
                // Restores saved page state from the cached app so a recreated page resumes where
                // it was.
                pageViewModel.restore(pageBundle)
            }
        }

        // 页面加载失败事件
        ThingLiveBus.of(PageLoadErrorEvent::class.java)
            .onEvent()
            .observe(this) { errorModel: PageLoadErrorModel ->
                if (GZLMiniAppManager.makeKey(
                        errorModel.miniAppId,
                        errorModel.extraId
                    ) == GZLMiniAppManager.makeKey(
                        miniApp?.miniAppId,
                        miniApp?.panelId
                    ) &&
                    pageViewModel.pageRoute == errorModel.pageId
                ) {
                    // 进入小程序卡片没了，小程序页面也没有了，退出当前小程序
                    GZLEntryLoadingManager.getInstance().apply {
                        // 隐藏之前的卡片
                        cardView?.visibility = View.GONE
                        // Unbinding lets a later addMiniAppView prepare loading UI again.
                        isViewBound = false
                        // 显示之前的图标
                        anchorView?.visibility = View.VISIBLE

                        // 清空 manager 里的引用，避免内存泄漏
                        cardView = null
                        anchorView = null
                    }

                    // Finishing is posted through runOnUiThread on the activity.
                    activity?.runOnUiThread {
                        activity?.finish()
                    }
                }
            }
    }

    /**
     * Intentionally no work at page start; loading is hidden in onPageFinished.
     */
    override fun onPageStarted() {
    }

    /**
     * The placeholder is hidden on the UI thread because this also runs from the delayed fallback
     * scheduled in updateLoadingVisibility.
     */
    override fun hideCustomMiniAppPageLoading() {
        super.hideCustomMiniAppPageLoading()
        ThreadEnv.ui().execute {
            placeholderView?.visibility = View.GONE
        }
    }

    override fun onPageFinished() {
        // Posted to the main handler, so loading hides after super.onPageFinished has returned.
        mainHandler.post {
            hideLoadingOnPageShow()
        }
        super.onPageFinished()
    }

    /**
     * Loading state changes are not handled by this fragment.
     */
    override fun onLoadingStateChanged(isLoading: Boolean?) {

    }

    override fun onPause() {
        // isPageVisible mirrors the resumed state: false on pause, true on resume.
        isPageVisible = false
        super.onPause()
    }

    override fun onResume() {
        isPageVisible = true
        // 页面从后台返回前台，把自己设置回去
        (activity as? GZLBaseActivity)?.innerFragment = this
        super.onResume()

        // 更新状态栏背景和颜色
        if (activity is GZLTabActivity) {
            MiniAppThemeUtil.applyStatusBarStyle(requireActivity(), miniAppId)
            // 父容器添加view
            if (!isViewAdded) {
                // In a tab activity the view is attached on resume, and only while isViewAdded is
                // false.
                addMiniAppView()
            }
        }

        // Runs on every resume with the current miniAppId and pageId.
        updatePageState(miniAppId, pageViewModel.pageId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationBar()
        // Non-tab hosts attach the view as soon as it exists.
        if (activity !is GZLTabActivity) {
            addMiniAppView()
        }
    }

    override fun setupNavigationBar() {
        super.setupNavigationBar()
        val navigationBar = navigationBar ?: return
        // With a back hot area set, the area is cleared and the mini app receives a back event for
        // this route; otherwise action 0 of NavigationClickListener runs.
        navigationBar.setOnBackClickListener { view ->

            // 设置了返回热区 则点击回到上一页
            if (isBackHotAreaSet) {
                cleanBackHotArea()
                miniApp?.onBackEvent(pageViewModel.pageRoute)
            } else {
                NavigationClickListener(this, 0).onClick(view)
            }
        }
        navigationBar.setOnHomeClickListener {
        }
        // 判断是否隐藏右侧更多按钮
        var isHideButton = false
        // The menu is hidden only for a functional page whose function app has a config with
        // menuHidden set; all other pages keep the button.
        if (GZLFunctionalUtils.isFunctionalPath(pageViewModel.pageId)) {
            val functionalId = GZLFunctionalUtils.getFunctionalId(pageViewModel.pageId)
            if (!functionalId.isNullOrEmpty()) {
                val functionApp = miniApp?.functionAppMap?.get(functionalId)
                if (functionApp != null && functionApp.functionConfig != null) {
                    isHideButton = functionApp.functionConfig!!.menuHidden
                }
            }
        }
        if (isHideButton) {
            hideMenuButton();
        }
        navigationBar.setOnCloseClickListener {
            // Close uses action 2 of the same listener.
            NavigationClickListener(this, 2).onClick(it)
        }
        navigationBar.setOnMoreClickListener { view: View? -> }
        // Returning true consumes the long press so nothing else handles it.
        navigationBar.setOnCloseLongClickListener { true }
    }

    /**
     * Without config loading is hidden at once; with isManualHideLoading it stays until
     * hideCustomMiniAppPageLoading or the 10-second fallback.
     */
    override fun hideLoadingOnPageShow() {
        // 页面配置为空或未开启手动隐藏 loading 时，直接隐藏 loading
        pageViewModel.pageConfigLiveData.value?.apply {
            if (!isManualHideLoading) {
                hideMiniAppLoading(this@GZLInnerFragment)
            }
        } ?: hideMiniAppLoading(this)
    }

    /**
     * Both ids are ignored; the result is true only when the host is a GZLBaseActivity whose
     * innerFragment is this instance.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean =
        activity is GZLBaseActivity && (activity as GZLBaseActivity).innerFragment == this

    /**
     * True when the mini-app config declares a "settings" functional page with a non-null key.
     */
    fun hasSettingsPage() =
        miniApp?.miniAppConfig?.functionalPages?.get("settings")?.key != null

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun hideMiniAppLoading(fragment: GZLInnerFragment) {
            // Low-level devices fade the loading view out over 200 ms and set it GONE when the
            // animation ends; others set it GONE immediately. The custom skeleton view is hidden
            // in both cases.
            if (DeviceUtil.getDeviceLevel(fragment.context) == DeviceUtil.LEVEL.LOW) {
                // 低端机隐藏 Loading 时使用短动画过渡效果
                fragment.loadingView?.let {
                    val anim = AlphaAnimation(1f, 0f)
                    anim.duration = 200
                    it.startAnimation(anim)
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {

                        }

                        override fun onAnimationEnd(animation: Animation) {
                            fragment.loadingView?.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }
                    })
                }
            } else {
                fragment.loadingView?.visibility = View.GONE
            }

            fragment.view?.findViewById<CustomLoadingView?>(R.id.fragment_container_custom_loading)
                ?.hide()
        }

        /**
         * 根据页面配置显示默认 loading，或显示需要手动隐藏的占位页
         *
         * @param fragment
         */
        @JvmStatic
        fun updateLoadingVisibility(fragment: GZLInnerFragment) {
            // Manual-hide config shows the placeholder with an icon and launch animation, hides
            // the default loading, and schedules hideCustomMiniAppPageLoading after 10000 ms (10
            // s). Otherwise, or with no config, default loading shows and the placeholder hides.
            fragment.pageViewModel.pageConfigLiveData.value?.apply {
                if (isManualHideLoading) {
                    if (fragment.pageViewModel.pageConfigLiveData.value?.isNavigationStyleCustom == true) {
                        // With a custom navigation style there is no bar above the placeholder, so
                        // it is padded down by the status bar height.
                        fragment.placeholderView?.setPadding(0, StatusBarUtil.getStatusBarHeight(fragment.activity), 0, 0)
                    }
                    fragment.placeholderView?.visibility = View.VISIBLE
                    fragment.loadingView?.visibility = View.GONE
                    // Uses the mini-app icon when it is non-empty, otherwise the host
                    // application's icon.
                    if (fragment.miniApp?.miniAppInfo?.icon?.isNotEmpty() == true) {
                        fragment.iconView?.setImageURI(fragment.miniApp?.miniAppInfo?.icon)
                    } else {
                        fragment.context?.let {
                            fragment.iconView?.setImageDrawable(
                                it.packageManager?.getApplicationIcon(
                                    it.packageName
                                )
                            )
                        }
                    }

                    // The launch animation follows whether this mini app's theme is currently
                    // dark.
                    GZLMiniAppUtil.setLaunchLoadingAnimation(
                        fragment.lottieView,
                        AppThemeUtil.getThemeAdapterForApp(fragment.miniAppId).isAppCurrentDark()
                    )
                    // 超时后兜底隐藏占位页
                    ThreadEnv.ui().executeDelay(
                        { fragment.hideCustomMiniAppPageLoading() },
                        10000)
                } else {
                    fragment.loadingView?.visibility = View.VISIBLE
                    fragment.placeholderView?.visibility = View.GONE
                }
            } ?: fragment.run {
                loadingView?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
            }
        }
    }
}
