package com.zenlanex.smart.gzlminiapp.core.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.sytanix.R

/**
 * Base of the pages that host one mini-app page in a web view: the inner page of a mini-app
 * activity, the tab mini-app embedded in a host screen and the third-party mini-app. It holds the
 * bound [MiniApp], the page's view model and the views of gzl_fragment_miniapp, and creates,
 * loads and releases the page's render view; the subclasses decide when the app is bound and when
 * the page is loaded.
 */
abstract class GZLBaseFragment : Fragment(), Loggable {

    var miniApp: MiniApp? = null
    var miniAppId: String? = null
    var extraId: String? = null

    internal val pageViewModel: PageViewModel by lazy {
        ViewModelProvider(this)[PageViewModel::class.java]
    }

    val mainHandler = Handler(Looper.getMainLooper())

    var rootView: View? = null
    var webContainer: ViewGroup? = null
    var webViewPage: IWebViewPage? = null
    var navigationBar: GZLNavigationBar? = null
    var capsuleView: GZLCapsuleView? = null
    var homeButton: View? = null
    var loadingView: View? = null
    var placeholderView: View? = null
    var iconView: SimpleDraweeView? = null
    var lottieView: LottieAnimationView? = null
    var skeletonView: View? = null
    var errorView: View? = null
    var refreshLayout: SwipeToLoadLayout? = null

    /** The render view asks for the window (logic) environment of the mini app. */
    var windowEnv: Boolean = false

    /** True while the page is the one the user sees. */
    var isPageVisible: Boolean = false
    var isWebLoaded: Boolean = false
    var isReloadPending: Boolean = false
    var isViewAdded: Boolean = false
    var isPhoneLayout: Boolean = true
    var isBackHotAreaSet: Boolean = false

    val isDarkNav: Boolean
        get() = AppThemeUtil.getThemeAdapterForApp(miniAppId).isAppCurrentDark()

    abstract fun isCurrentMiniAppFragment(miniAppId: String?): Boolean

    abstract fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean

    fun bindMiniApp(app: MiniApp?) {
        miniApp = app
        pageViewModel.miniApp = app
    }

    /** Runs before super.onCreate: the page's view model is created with the fragment. */
    fun initFragmentBase() {
        pageViewModel.miniApp = miniApp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.gzl_fragment_miniapp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        webContainer = view.findViewById(R.id.gzl_fragment_web_container)
        navigationBar = view.findViewById(R.id.gzl_fragment_navigation_bar)
        capsuleView = view.findViewById(R.id.gzl_fragment_capsule)
        homeButton = view.findViewById(R.id.gzl_navigationbar_btn_home)
        loadingView = view.findViewById(R.id.gzl_fragment_loading)
        placeholderView = view.findViewById(R.id.gzl_fragment_placeholder)
        iconView = view.findViewById(R.id.gzl_fragment_placeholder_icon)
        lottieView = view.findViewById(R.id.gzl_fragment_placeholder_lottie)
        skeletonView = view.findViewById(R.id.gzl_fragment_skeleton)
        errorView = view.findViewById(R.id.gzl_fragment_error)
        refreshLayout = view.findViewById(R.id.gzl_fragment_refresh_layout)
        refreshLayout?.setRefreshEnabled(false)
        refreshLayout?.setOnRefreshListener(BackClickListener(this))
        navigationBar?.bindCapsuleView(capsuleView)
        addObservers()
    }

    /** Follows the page config: the navigation bar's title and style, and the status bar. */
    open fun addObservers() {
        pageViewModel.pageConfigLiveData.observe(viewLifecycleOwner) {
            refreshLayout?.setRefreshEnabled(it.isEnablePullDownRefresh)
            applyTheme(!isDarkNav)
        }
    }

    /** Reads this page's config from the app's config, keyed by the page path. */
    fun loadPageConfig() {
        val config = miniApp?.miniAppConfig?.pages?.get(pageViewModel.pageId) ?: return
        pageViewModel.setPageConfig(config, isDarkNav)
    }

    /**
     * Creates the page's render view and puts its web view into the web container; a page that
     * has one already keeps it.
     */
    open fun addMiniAppView() {
        isViewAdded = true
        if (webViewPage == null) {
            webViewPage = miniApp?.createRenderView(pageViewModel.pageRoute, false)
        }
        val page = webViewPage ?: return
        val webView = page.getWebView() ?: return
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.setOnTouchListener(EmailSupportClickListener(this))
        webContainer?.addView(
            webView, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        page.setOnPageLoadListener(object : IWebViewPage.OnPageLoadListener {
            override fun onPageFinished() = this@GZLBaseFragment.onPageFinished()
            override fun onPageDrawFinished(pageReady: Long?) =
                this@GZLBaseFragment.onPageDrawFinished(pageReady)
        })
        onPageStarted()
    }

    /**
     * Loads the page into a render view: a new route id from the app, the view added, then the
     * page path loaded in it.
     */
    open fun loadPage() {
        val app = miniApp ?: return
        if (pageViewModel.pageRoute == null) {
            pageViewModel.pageRoute = app.allocateProductPageId("loadPage")
        }
        loadPageConfig()
        addMiniAppView()
        webViewPage?.loadRenderView(app, pageViewModel.pageRoute, pageViewModel.pageId, false)
        isWebLoaded = true
        isReloadPending = false
    }

    /** The page asked for its pull-down refresh to show. */
    fun startPullDownRefresh(message: String?) {
        refreshLayout?.isRefreshing = true
    }

    /** The page ended its pull-down refresh. */
    fun stopPullDownRefresh(message: String?) {
        refreshLayout?.isRefreshing = false
    }

    open fun onPageStarted() {}

    open fun onPageFinished() {
        isWebLoaded = true
        updatePageState(miniAppId, pageViewModel.pageId)
    }

    open fun onPageDrawFinished(drawTime: Long?) {}

    open fun onPageDrawn(drawTime: Long) {}

    open fun onLoadingStateChanged(isLoading: Boolean?) {}

    open fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    open fun hideLoadingOnPageShow() = hideLoading()

    open fun hideCustomMiniAppPageLoading() {
        view?.findViewById<View>(R.id.fragment_container_custom_loading)?.visibility = View.GONE
    }

    open fun setupNavigationBar() {
        navigationBar?.bindCapsuleView(capsuleView)
    }

    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        navigationBar?.setNavigationBarTitle(title, callBack)
    }

    fun hideHomeButton(callBack: VoidCallBack?) {
        navigationBar?.hideHomeButton(callBack)
    }

    fun hideMenuButton() {
        pageViewModel.setMenuButtonStatus(View.GONE)
    }

    open fun hideHomeAndTitle() {
        hideHomeButton(null)
        navigationBar?.setTitleLeft()
    }

    /** Applies the page config's navigation bar colours; darkNav asks for dark text. */
    open fun applyTheme(darkNav: Boolean?) {
        val config = pageViewModel.pageConfigLiveData.value ?: return
        com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
            .applyNavigationBarStyle(miniApp, config, navigationBar, darkNav)
    }

    open fun updateStatusBar() {}

    /** Whether native same-layer views sit on this page; set once one is attached. */
    var isDiffLayerEnabled: Boolean = false
        private set

    fun setEnabledForDiffLayer(enabled: Boolean) {
        isDiffLayerEnabled = enabled
    }

    /** Clears the back hot area: the back button navigates back again. */
    fun cleanBackHotArea() {
        isBackHotAreaSet = false
    }

    /** The page of this app at pagePath is shown again: its route gets the page-show event. */
    fun updatePageState(miniAppId: String?, pagePath: String?) {
        val app = miniApp ?: return
        if (pagePath.isNullOrEmpty() || app.miniAppId != miniAppId) return
        app.onPageOnShow(pageViewModel.pageRoute)
    }

    /** Shows an error with one button; the listener runs on that button (none: it closes). */
    fun showErrorDialog(
        title: String?,
        message: String?,
        buttonText: String?,
        listener: View.OnClickListener?
    ) {
        val context = context ?: return
        val builder = AlertDialog.Builder(context).setMessage(message)
        if (title != null) builder.setTitle(title)
        builder.setPositiveButton(buttonText ?: context.getString(android.R.string.ok)) { dialog: DialogInterface, _ ->
            dialog.dismiss()
            listener?.onClick(errorView ?: view)
        }
        builder.show()
    }

    override fun onDestroyView() {
        webViewPage?.getWebView()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        isViewAdded = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        webViewPage?.release()
        webViewPage = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
