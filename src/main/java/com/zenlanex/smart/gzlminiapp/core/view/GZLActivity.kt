/*
 * Hosts one mini-app page as an activity. onCreate reads the page id, path and display mode from
 * the intent and resolves the page config to set orientation. It then registers the page in the
 * page stack and the half-page stack, and mounts a GZLInnerFragment into the card view. When the
 * intent carries closeOthers, it broadcasts a finish event so earlier pages close. For device
 * panels it finishes on a panel-close event and loads AI add-ons. Policy, child certification and
 * guide callbacks start at once when resumed, otherwise they are parked and replayed in onResume.
 * onDestroy removes the page from both stacks, unregisters listeners and destroys the add-ons.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager
import com.zenlanex.smart.gzlminiapp.databinding.ActivitySinglePage2Binding
import com.zenlanex.smart.gzlminiapp.databinding.ActivityGzlLoadingBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.data.RNMiniAppAIBarSource
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.PanelCommonService.AuthorizeCallback
import com.calverex.smart.panel.common.api.PanelCommonService.PanelGuider
import com.calverex.smart.panel.common.api.PanelCommonService.PanelPolicyAuthorize
import com.calverex.smart.panel.common.api.PanelGuideSupport
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnRootView
import java.lang.ref.WeakReference

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLActivity : GZLBaseActivity(),
    ICacheActivityBundle, ISafeSizeScreenOnChangeListener,
    PanelGuideSupport, AuthorizeCallback, Loggable {

    /**
     * 下面是一些获取关键数据的方法
     */
    private val logger = Tag("GZLActivity")

    /**
     * Read from the "pageId" extra in onCreate and null if absent; it becomes the single element
     * of the page list pushed onto the stack.
     */
    var pageId: String? = null
    /**
     * Read from the "pagePath" extra; it drives the config lookup, and the page is pushed onto the
     * stack only when it is non-null.
     */
    private var pagePath: String? = null

    override fun provideDeviceId(): String? {
        return extraId
    }

    override fun provideProductId(): String? {
        // Resolved from extraId through GZLWrapper and may be null, yet onNeedCheckGuide
        // force-unwraps it.
        return GZLWrapper.getPanelProductId(extraId, null)
    }

    /**
     * A view over the volatile innerFragment2 field, so reads and writes through the interface hit
     * the same instance.
     */
    override var innerFragment: GZLInnerFragment?
        get() = innerFragment2
        set(value) {
            innerFragment2 = value
        }

    override val tabBundle: Bundle?
        get() = null

    override val pageBeanList: List<PageBean>
        get() {
            // Before onCreate creates the fragment the list is empty; afterwards it holds exactly
            // one PageBean built from the fragment's view model, arguments and web container.
            val innerFragment = innerFragment2 ?: return emptyList()
            val list = ArrayList<PageBean>()
            list.add(
                PageBean(
                    innerFragment.pageViewModel.pageId,
                    innerFragment.arguments,
                    innerFragment.pageViewModel.pageRoute,
                    innerFragment.webContainer
                )
            )
            return list
        }

    override val logTag: String
        get() = logger.tag

    override fun isAssertEnabled(): Boolean {
        // Assertions fire only when GZLWrapper reports a debug build.
        return GZLWrapper.isAppDebug()
    }

    /**
     * Every logging method delegates to the Tag logger, so output carries the GZLActivity tag.
     */
    override fun isEnabled(level: LogType): Boolean {
        return logger.isEnabled(level)
    }

    override fun logE(ex: Exception, message: String) {
        logger.logE(ex, message)
    }

    override fun logE(message: String) {
        logger.logE(message)
    }

    override fun logW(message: String) {
        logger.logW(message)
    }

    override fun logI(message: String) {
        logger.logI(message)
    }

    override fun logD(message: String) {
        logger.logD(message)
    }

    override fun logV(message: String) {
        logger.logV(message)
    }

    override fun assert_(value: Boolean, lazyMessage: () -> String) {
        logger.assert_(value, lazyMessage)
    }


    /**
     * Assigned in onCreate; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivitySinglePage2Binding

    /**
     * Created in onCreate and handed to the fragment transaction; the innerFragment setter can
     * replace it.
     */
    @Volatile
    private var innerFragment2: GZLInnerFragment? = null
    /**
     * Subclass hook, called after the fragment transaction is committed and closeOthers is
     * handled, but before the page joins the half-page stack.
     */
    open fun onPageContentReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 记录页面参数
        pageId = intent.getStringExtra("pageId")
        pagePath = intent.getStringExtra("pagePath")
        // The display mode comes from the "pageType" extra.
        displayMode = intent.getStringExtra("pageType")

        // 初始化内部Fragment
        innerFragment2 = GZLInnerFragment()

        // applyStatusBarStyle
        MiniAppThemeUtil.applyStatusBarStyle(this, miniAppId)

        // 解析当前页面的方向
        // 获取功能插件的pageConfig
        var pageConfig: MiniAppPageConfig? = null

        // 获取真正的功能插件id
        val functionId = GZLFunctionalUtils.getFunctionalId(pagePath)
        // A function id found in the path means the page belongs to a function plugin, so its
        // config is looked up there first.
        if (!functionId.isNullOrEmpty()) {
            // 获取功能内页面的pagePath
            val pagePath = GZLFunctionalUtils.getPathParam(pagePath, functionId)
            if (!pagePath.isNullOrEmpty()) {
                val miniFunctionApp = miniApp?.findMiniFunctionApp(functionId)
                pageConfig =
                    miniFunctionApp?.functionConfig?.pages?.entries?.firstOrNull { entry ->
                        entry.key.contains(pagePath)
                    }?.value
            }
        }

        // 获取小程序的pageConfig
        if (pageConfig == null) {
            // Fallback: look up the mini app's own pages by the normalized path when the function
            // lookup found nothing.
            val formatPagePath = GZLMiniAppUtil.normalizePagePath(pagePath)
            pageConfig = miniApp?.miniAppConfig?.pages?.get(formatPagePath)
        }

        // 如果查有结果，则设置方向
        if (pageConfig != null) {
            setPageOrientation(pageConfig.pageOrientation)
        }


        binding = ActivitySinglePage2Binding.inflate(layoutInflater)
        // wrapContentView lets subclasses wrap the root before it becomes the content view.
        setContentView(wrapContentView(binding.root))

        //将页面添加到页面栈中
        val stacksManager = MiniAppStackUtil.getInstance(miniAppId, extraId)
        // listOfNotNull yields an empty list for a null pageId and a one-element list otherwise.
        val page = listOfNotNull(pageId)
        // A page without a path is never pushed, which affects the isRootPage check below.
        pagePath?.let {
            val miniPageBean = MiniPageBean(page, it, WeakReference(this))
            stacksManager.pageStack.add(miniPageBean)
        }

        /**
         * 如果是首页
         */
        val entryLoadingManager = GZLEntryLoadingManager.getInstance()
        // The loading card is shown only when the loading manager has a bound view and this is the
        // root page; otherwise the card is made visible at once.
        if (entryLoadingManager.isViewBound && stacksManager.isRootPage(this)) {
            val loadingCard: ActivityGzlLoadingBinding = binding.loadingBinding
            entryLoadingManager.showLoading(
                loadingCard.root,
                binding.cardView,
                miniAppId,
                extraId
            )
        } else {
            binding.cardView.visibility = View.VISIBLE
        }

        val bundle: Bundle =
            NavigatorSpecImp.createBundle(miniAppId, extraId, pageId, pagePath)

        // The "pageConfig" key is explicitly stored as null in the fragment arguments.
        bundle.putSerializable("pageConfig", null)
        // Safe to force-unwrap because it was assigned earlier in this method.
        val fragment: GZLInnerFragment = innerFragment2!!
        fragment.arguments = bundle
        this.panelCard = binding.cardView

        fragment.also {
            // replace removes any fragment already in the card container before adding this one.
            supportFragmentManager.beginTransaction()
                .replace(binding.cardView.id, it, null)
                .commit()
        }

        // 处理intent中的closeOthers事件，关闭之前的页面
        val intent: Intent? = intent
        val eventType = intent?.getStringExtra("closeOthers")
        // The extra is cleared to "" so the close-others broadcast runs once per intent.
        if ("closeOthers" == eventType) {
            getIntent().putExtra("closeOthers", "")
            val stacksManager2: MiniAppStackUtil = MiniAppStackUtil.getInstance(miniAppId, extraId)
            //关闭跳转页面之前存在的所有页面
            val activitiesHashCode = hashCode()
            var isOnlyReLaunch: Boolean =
                getIntent().getBooleanExtra("isReLaunch", false)
            ThingLiveBus.of(MiniAppPageFinishEvent::class.java).onEvent()
                .send(
                    MiniAppPageFinishModel(
                        stacksManager2.miniAppId,
                        stacksManager2.extraId,
                        activitiesHashCode,
                        isOnlyReLaunch
                    )
                )
        }
        onPageContentReady()

        //将页面添加到半页面栈(所有)
        miniApp?.halfPageManager?.pageStack?.add(this)

        val windowLayoutManager = GZLWindowLayoutManager.getInstance()
        val key = "$miniAppId$extraId"
        // The key concatenates miniAppId and extraId, and a null part becomes "null" in both forms
        // used here. Once this page is open, the entry is dropped from the opened map.
        val map = windowLayoutManager.openedMiniApps
        if (map.containsKey(key)) {
            windowLayoutManager.openedMiniApps.remove(miniAppId + extraId)
        }

        // Paired with the unregister call in onDestroy.
        LargeScreen.registerSafeSizeOnChange(this)

        //设置状态栏拟态
        StatusBarUtil.applyThemeStatusBarInsets(this, panelView, this.miniAppId)

        // observeForever is not tied to the lifecycle, hence the flag and the explicit removal in
        // onDestroy. Any panel close event finishes this page.
        if (isDevicePanel) {
            ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).onEvent()
                .observeForever(closePanelEventObserver)
            closeObserverRegistered = true
        }

        // Add-ons load only when miniAppId is non-null and the context manager has an extra
        // bundle; the add-on env key is miniAppId followed by extraId.
        miniAppId?.let { miniAppId ->
            miniApp?.contextManager?.extraBundle?.let { context ->
                val addOnEnv = AddOnEnv.MiniApp("$miniAppId$extraId", isDevicePanel)
                /**
                 * 尝试在面板中加载 AI 相关插件（如AI助手插件）。
                 */
                if (isDevicePanel && aiAssistantEnableService?.isSupportAIBarView(
                        RNMiniAppAIBarSource(miniAppId)
                    ) == true
                ) {
                    // The AI bar goes into the bottom frame only for device panels whose assistant
                    // service reports support; a missing service counts as unsupported because of
                    // the == true check.
                    panelCommonService?.initPanelAddons(
                        this@GZLActivity, addOnEnv, context,
                        R.id.bottom_frame,
                        listOf(AIAgentBarAddOn::class.java)
                    )
                }

                // The AI agent add-on goes into the top frame for every page, panel or not,
                // whenever the service is found.
                panelCommonService?.initPanelAddons(
                    this@GZLActivity, addOnEnv, context,
                    R.id.top_frame,
                    listOf(
                        AIAgentAddOn::class.java
                    )
                )
            }
        }

        // True by default only for device panels; subclasses may override.
        if (shouldNotifyPanelCreated()) {
            panelCommonService?.notifyPanelCreated(this)
        }
    }

    /**
     * By default the root is returned unwrapped.
     */
    open fun wrapContentView(contentView: AddOnRootView): View = contentView


    override fun finish() {
        // Drops the page from the half-page stack as soon as finishing starts, before onDestroy
        // runs.
        miniApp?.halfPageManager?.pageStack?.remove(this)
        super.finish()
    }


    override fun onDestroy() {
        LargeScreen.unregisterSafeSizeOnChange(this)
        super.onDestroy()

        // Looked up by the same miniAppId and extraId pair used to push the page in onCreate.
        val stacksManager = MiniAppStackUtil.getInstance(miniAppId, extraId)
        stacksManager.removePage(this)
        miniApp?.halfPageManager?.pageStack?.remove(this)

        // Only device panels registered the observer, so removal is guarded by the flag.
        if (closeObserverRegistered) {
            ThingLiveBus.of(MiniAppPanelCloseEvent::class.java).onEvent()
                .removeObserver(closePanelEventObserver)
        }
        panelCommonService?.destroyPanelAddons(this)
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        val app = miniApp
        // A destroyed mini app finishes this page; otherwise the window layout manager may send
        // the user home, with null ids passed as empty strings.
        if (app != null && app.isDestroyed) {
            finish()
        } else {
            GZLWindowLayoutManager.getInstance().goHomeIfInStack(miniAppId.orEmpty(), extraId.orEmpty())
        }
    }

    /**
     * isDevicePanel is true only when the "devType" extra is 3; a missing extra defaults to 1.
     */
    open fun shouldNotifyPanelCreated(): Boolean =
        isDevicePanel


    /**
     * 处理每次启动activity，是不是PANEL类型的activity，面板
     */
    val isDevicePanel: Boolean
        get() = intent.getIntExtra("devType", 1) == 3


    /**
     * Holds the guide whose flow was last started; onNeedCheckGuide calls checkGuide on it.
     */
    private var currentPolicyAuthorize: PanelPolicyAuthorize? = null

    /**
     * A single slot, so a later deferred policy or certification callback overwrites an earlier
     * one.
     */
    private var pendingPolicyAuthorize: PanelPolicyAuthorize? = null

    /**
     * Chooses which flow the pending guide replays in onResume.
     */
    private var pendingIsChildCertification = false

    override fun onPanelPolicyAgreeAvailable(
        deviceId: String,
        pid: String,
        guide: PanelPolicyAuthorize
    ) {
        // Authorization starts only while resumed; otherwise it waits for onResume.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            currentPolicyAuthorize = guide
            guide.startAiPolicyAuthorize(this)
        } else {
            pendingPolicyAuthorize = guide
            pendingIsChildCertification = false
        }
    }

    override fun onPanelChildCertificationAvailable(
        deviceId: String,
        pid: String,
        guide: PanelPolicyAuthorize
    ) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            currentPolicyAuthorize = guide
            guide.startChildCertification(this)
        } else {
            pendingPolicyAuthorize = guide
            pendingIsChildCertification = true
        }
    }

    /**
     * A single slot for a guide that arrived while not resumed; the last one received wins.
     */
    private var pendingPanelGuider: PanelGuider? = null

    override fun onResume() {
        super.onResume()
        // The pending authorization is cleared before it starts, so each deferred flow runs once;
        // it replays before the pending guide.
        pendingPolicyAuthorize?.let { guide ->
            pendingPolicyAuthorize = null
            currentPolicyAuthorize = guide
            if (pendingIsChildCertification) {
                guide.startChildCertification(this)
            } else {
                guide.startAiPolicyAuthorize(this)
            }
        }
        pendingPanelGuider?.let { guide ->
            pendingPanelGuider = null
            guide.startGuide(this)
        }
    }

    override fun onPanelGuideAvailable(
        deviceId: String,
        pid: String,
        guide: PanelGuider
    ) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            guide.startGuide(this)
        } else {
            pendingPanelGuider = guide
        }
    }

    override fun onNeedCheckGuide() {
        // Does nothing unless an authorization flow has started; a null extraId or product id
        // throws NullPointerException here.
        currentPolicyAuthorize?.checkGuide(
            extraId!!,
            provideProductId()!!,
            this
        )
    }


    private var closeObserverRegistered = false
    /**
     * The lazy delegate keeps one observer instance, so removeObserver in onDestroy removes the
     * same object that was registered.
     */
    private val closePanelEventObserver: Observer<MiniAppPanelCloseModel> by lazy {
        Observer<MiniAppPanelCloseModel> { finish() }
    }

    /**
     * Looked up once on first use and may be null, so every call site uses ?.
     */
    private val panelCommonService: PanelCommonService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(PanelCommonService::class.java.name)
    }

    private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(
            AIAssistantEnableService::class.java.name
        )
    }

}
