/*
 * Hosts the scene home page: a toolbar that shows either the family name or the user avatar,
 * scene-log and add buttons, an optional AI assistant entry, and a ViewPager of scene tabs backed
 * by ScenePagerAdapter. onCreateView inflates the binding and wires the tab and nav delegates.
 * onViewCreated registers with the event bus and the family toolbar observer, then launches
 * coroutines that collect SceneHomeViewModel flows. Each relationPair emission received while
 * resumed goes to updateViewPagerAdapter, which swaps the adapter when the family id changes,
 * reattaches the page listener and tab strip, restores the position and rebuilds the exposure
 * observer. onTabEnter and onTabLeave flip mTabSelected, which, together with the resumed state
 * and the guide-checked flag, decides whether the advertisement dialog and the new-scene preview
 * mask may appear.
 */
package com.calverex.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.facebook.common.util.UriUtil
import com.facebook.drawee.generic.RoundingParams
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.activitypush.api.AdTabEnum
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority
import com.calverex.smart.homepage.mask.api.MaskContract
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.scene.business.eventbus.FilterCompleteModel
import com.calverex.smart.scene.business.eventbus.IFilterCompleteEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.databinding.SceneViewPagerFragmentBinding
import com.calverex.smart.scene.home.exposure.SceneListExposureLifecycleObserver
import com.calverex.smart.scene.home.widget.SceneFamilyNameAdjustor
import com.calverex.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.calverex.smart.scene.home.widget.theme.SceneStatusBarTransformer
import com.calverex.smart.scene.home.widget.theme.SceneTransparentTransformer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.stencil.event.PersonalInfoEvent
import com.calverex.stencil.event.type.PersonalInfoEventModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Fragment that acts as the guide-mask view and receives personal-info, toolbar-head and
 * filter-complete bus events plus safe-size screen changes; everything it registers in
 * onCreateView and onViewCreated is released again in onDestroyView.
 */
@AndroidEntryPoint
class SceneViewPagerFragment :
    Hilt_SceneViewPagerFragment(),
    MaskContract.View<MaskContract.Presenter>,
    PersonalInfoEvent,
    ToolBarHeadEvent,
    IFilterCompleteEvent,
    ISafeSizeScreenOnChangeListener {

    /**
     * Static click entry points that take the fragment as a parameter, plus the integer-keyed tab
     * configuration maps that getTabIndexList falls back to.
     */
    companion object {

        private const val TAG = "SceneViewPagerFragment"

        /**
         * Takes no arguments, so a new instance carries no state beyond what the view model and
         * shared utilities supply.
         */
        fun newInstance() = SceneViewPagerFragment()

        @JvmStatic
        fun onPersonInfoClicked(fragment: SceneViewPagerFragment, view: View?) {
            // Opens the personal info screen from the fragment's context; onFamilyIconClicked
            // below does exactly the same.
            RouterManager.launchPersonInfo(fragment.requireContext())
        }

        @JvmStatic
        fun onTopButtonClicked(fragment: SceneViewPagerFragment, v: View?) {
            // Collects the analytics fields first: a fixed tab_from of "4", the current relation
            // id as a string and a fixed position tag.
            val eventMap = mutableMapOf<String, String>()
            eventMap["tab_from"] = "4"
            eventMap["homeId"] = RelationUtil.getRelationId().toString()
            eventMap["position"] = "topButton"
            AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", eventMap)

            // The hub is anchored on the clicked view, so v must be non-null here or the !!
            // throws.
            serviceOf(AbsHomeHubService::class)?.showHub(fragment.requireContext(), "homepage_room_add", v!!)
        }

        @JvmStatic
        fun onSceneLogClicked(fragment: SceneViewPagerFragment, view: View?) {
            AnalysisUtil.eventMap("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
            // The current tab's type is written to preferences before the log activity starts.
            fragment.setCurrentSceneType()
            MicroServiceUtil.getLogService()?.goSceneLogActivity(fragment.requireActivity())
        }

        @JvmStatic
        fun onFamilyTitleClicked(fragment: SceneViewPagerFragment, view: View?) {
            // Requires delegateSceneNavI to be initialised and obtainHomeNameView to return a
            // view, since both are dereferenced without a check.
            RelationUtil.showFamilyList(fragment.requireActivity(), fragment.delegateSceneNavI.obtainHomeNameView()!!)
        }

        @JvmStatic
        fun onFamilyIconClicked(fragment: SceneViewPagerFragment, view: View?) {
            RouterManager.launchPersonInfo(fragment.requireContext())
        }

        /**
         * Keyed by SceneType; holds the same automation and manual drawables as keys 2 and 1 of
         * homeEmptyResConfigV2.
         */
        @Deprecated("use tabEmptyImageResV2, because discover tab not support.")
        val homeEmptyResConfig: Map<SceneType, Map<String, Int>> = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf(
                "resEmptyBgId" to R.drawable.scene_smart_empty,
            ),
            SceneType.SCENE_TYPE_MANUAL to mapOf(
                "resEmptyBgId" to R.drawable.scene_manual_empty
            )
        )

        /**
         * Keyed by the integer tab type. Keys 2 and 1 reuse the automation and manual drawables
         * from the SceneType map, and 3000 adds a generic list-empty drawable.
         */
        val homeEmptyResConfigV2: Map<Int, Map<String, Int>> = mapOf(
            2 to mapOf(
                "resEmptyBgId" to R.drawable.scene_smart_empty,
            ),
            1 to mapOf(
                "resEmptyBgId" to R.drawable.scene_manual_empty
            ),
            3000 to mapOf(
                "resEmptyBgId" to com.calverex.smart.scene.business.R.drawable.thing_list_empty
            )
        )

        @Deprecated("use homeTabConfigV2, because discover tab not support.")
        val homeTabConfig: Map<SceneType, Map<String, String>> = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf(
                "tabTitle" to MicroContext.getApplication()
                    .getString(com.calverex.smart.scene.business.R.string.thing_automatic)
            ),
            SceneType.SCENE_TYPE_MANUAL to mapOf(
                "tabTitle" to MicroContext.getApplication()
                    .getString(com.calverex.smart.scene.business.R.string.scene_ui_one_click_excute)
            )
        )

        /**
         * Maps each integer tab type to its title. The strings are resolved from the application
         * once, when the companion is initialised. getTabIndexList passes this map to
         * tabContainer.homeTabsV2 when the pager has no ScenePagerAdapter.
         */
        val homeTabConfigV2: Map<Int, Map<String, String>> = mapOf(
            2 to mapOf(
                "tabTitle" to MicroContext.getApplication()
                    .getString(com.calverex.smart.scene.business.R.string.thing_automatic)
            ),
            1 to mapOf(
                "tabTitle" to MicroContext.getApplication()
                    .getString(com.calverex.smart.scene.business.R.string.scene_ui_one_click_excute)
            ),
            3000 to mapOf(
                "tabTitle" to MicroContext.getApplication()
                    .getString(com.calverex.smart.scene.business.R.string.scene_discover)
            )
        )

        /**
         * 沿 ContextWrapper 链向下查找 Activity，找不到时返回最底层的 Context
         */
        fun findActivity(context: Context?): Context? {
            // Walks the baseContext chain and stops at the first Activity. A theme wrapper around
            // an Activity yields that Activity. The Application context yields its non-wrapper
            // base context, and null yields null.
            var current = context
            while (current is ContextWrapper) {
                if (current is Activity) {
                    return current
                }
                current = current.baseContext
            }
            return current
        }
    }

    /**
     * Assigned near the end of onCreateView; internal so other classes in the module can reach it.
     * Reading it before that point throws.
     */
    internal lateinit var binding: SceneViewPagerFragmentBinding

    /**
     * Scoped to this fragment through viewModels(), so it survives view recreation but not the
     * fragment.
     */
    internal val viewModel: SceneHomeViewModel by viewModels()

    // 使用委托来获取 AbsDynamicDrawableService
    private val dynamicDrawableS by lazy {
        // Looked up lazily on first use and may be null. The avatar code then falls back to a
        // plain resource URI from UriUtil.
        MicroContext.findServiceByInterface<AbsDynamicDrawableService>(AbsDynamicDrawableService::class.java.name)
    }

    /**
     * Only assigned when the tab delegate is a View. setHomeThemeStyle reads it unconditionally.
     */
    private lateinit var delegateSceneTabV: View
    private var delegateSceneTabI: IThingSceneScenesTab? = null

    /**
     * True from onTabEnter until onTabLeave. shouldShowAdvertisement and
     * shouldShowNewScenePreviewMask both require it.
     */
    private var mTabSelected = false

    /**
     * Replaced on every adapter update by rebuildExposureObserver. onTabEnter and onTabLeave start
     * and stop its exposure task.
     */
    private var exposureObserver: SceneListExposureLifecycleObserver? = null

    private lateinit var delegateSceneNavV: View
    /**
     * Only assigned when the nav delegate is non-null. setHomeStyleStatusColor, setHomeThemeStyle
     * and showFamilyTitle read it without checking.
     */
    private lateinit var delegateSceneNavI: IThingSceneNav
    /**
     * Built once by showGuideBannerLayer and reused. Its dismiss listener triggers
     * showNewSceneMask.
     */
    private var guideLayerDialog: GuideLayerDialog? = null

    /**
     * Resolved when the fragment instance is constructed. The cast throws if the plug result is
     * not an ISceneTabContainer.
     */
    private val tabContainer =
        SceneHomePlugUtil.mPlugSceneHomeApi.getSceneTabContainer()
            .result as ISceneTabContainer
    private var iadDialog: IADDialog? = null
    private var mAbsAdvertisementService: AbsAdvertisementService? = null

    /**
     * Set once the guide banner dialog or the new-scene mask has been handled. Advertisements stay
     * blocked until then.
     */
    private var isCheckedShowSceneGuide = false

    /**
     * -1 means no family id has been recorded yet. updateViewPagerAdapter compares each new id
     * against it to decide whether the adapter must be rebuilt.
     */
    private var lastAdapterRelationId: Long = -1

    /**
     * 获取AI助手的service
     */
    private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
        // Lazily resolved and nullable. updateAIMenuView and aiEvent do nothing when it is
        // missing.
        serviceOf(AIAssistantEnableService::class)
    }

    private val isTemporaryUser: Boolean
        get() {
            // Looked up on every read, so it reflects the login state at click time. A missing
            // service counts as not temporary.
            val service = MicroContext.getServiceManager()
                .findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
            return service?.isTemporaryUser == true
        }

    /**
     * Kept so onDestroyView can remove the same pre-draw listener it added.
     */
    private var sceneFamilyNameAdjustor: SceneFamilyNameAdjustor? = null

    fun onTabEnter() {
        // Tab callbacks can arrive before the fragment is added; ignoring them avoids touching the
        // view model and activity too early.
        if (!isAdded) return

        // Set before showAdvertisement runs below, because shouldShowAdvertisement checks this
        // flag.
        mTabSelected = true
        L.i("SceneListExposure", "expose on tab enter")
        exposureObserver?.exposureTaskOnStart()

        viewModel.loadGuideBanner()
        // 检测首页Tab是否有新日志
        viewModel.checkHasNewSceneLogRedDot()
        L.d(TAG, "loadNewSceneLogRedDot when tabEnter")

        showAdvertisement()
        // 通知活动推送服务切换到场景Tab
        val adService = MicroContext.findServiceByInterface<AbsActivityAdPushService>(AbsActivityAdPushService::class.java.name)
        // Tells the activity push service that the smart scene tab is now current.
        adService?.changeTab(AdTabEnum.SMART_SCENE, activity)

        setHomeStyleStatusColor()

        AnalysisUtil.eventMap("thing_1dj9m7601po4cj529lea1iwj17kk6iz3")
        AnalysisUtil.eventMap("thing_osa9pau0cu3e5j79cevw7ldi41a5hosn")
    }

    fun onTabLeave() {
        // Clearing the flag blocks later ad and mask displays. Dismissing the guide dialog here
        // also fires its dismiss listener, which calls showNewSceneMask.
        mTabSelected = false
        guideLayerDialog?.dismiss()
        L.i("SceneListExposure", "stop expose on tab leave")
        exposureObserver?.exposureTaskOnStop()
    }

    fun setHomeStyleStatusColor() {
        // A missing feature bean, or a background colour of 0, leaves the system bar untouched.
        val featureBean = delegateSceneNavI.obtainFeatureBean() ?: return
        val bgColor = featureBean.backgroundColor
        if (bgColor == 0) return

        if (binding.toolbar == null || activity == null) return

        val skinSwitch = featureBean.skinSwitch
        // A skinSwitch of 1 lets SceneStatusBarTransformer compute the bar colour; any other
        // value, including null, applies the raw background colour. setHomeThemeStyle follows the
        // same rule.
        if (skinSwitch != null && skinSwitch == 1) {
            HomeThemeUtil.styleService?.initSystemBarColor("thing_scene", SceneStatusBarTransformer())
        } else {
            HomeThemeUtil.styleService?.initSystemBarColor("thing_scene", bgColor)
        }
    }


    /**
     * The presenter and the guide click and show callbacks are ignored; this view only supplies
     * context and anchors.
     */
    override fun setPresenter(presenter: MaskContract.Presenter?) = Unit

    override fun context(): Context {
        return requireActivity()
    }

    override fun activity(): Activity? {
        return activity
    }

    override fun fragment(): Fragment {
        return this
    }

    override fun onGuideClicked(clickedView: View) = Unit

    override fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer) = Unit

    /**
     * Returns an empty map unless the preview mask may show. Otherwise it returns one builder,
     * anchored on the add-scene button with ADD_DEVICE_OR_SCENE priority.
     */
    override fun anchorViewMap(): MutableMap<GuideView.Builder, Priority> {
        val viewMap: MutableMap<GuideView.Builder, Priority> = mutableMapOf()

        // 检测是否要添加 新建场景preview引导页
        if (shouldShowNewScenePreviewMask()) {
            val anchorView = binding.toolbar.ivMenuAddSmart
            // Tags the anchor so it can be identified among guide anchors.
            anchorView.tag = "add_scene_preview_anchor"

            // Inflated without a parent, so the layout's root layout params are not applied.
            val previewCustomView = LayoutInflater.from(context).inflate(
                R.layout.scene_guide_mask,
                null
            )
            // The tv_button inside the custom view acts as the positive button, and the anchor
            // gets a circular highlight.
            val guideViewBuilder = GuideView.Builder.DefaultConfig
                .with(requireActivity(), anchorView)
                .setCustomInteractionView(previewCustomView)
                .setPositiveView(previewCustomView.findViewById(R.id.tv_button))
                .setInsideCircleHighlight(true)
            viewMap[guideViewBuilder] = Priority.ADD_DEVICE_OR_SCENE
        }

        return viewMap
    }

    override fun onAttach(context: Context) {
        // Logs the activity found through findActivity so the attach can be matched with its host
        // in logs.
        L.i(
            TAG,
            "onAttach, hash: " + hashCodeHexStr() +
                    ", context(activity): " + findActivity(context).hashCodeHexStr()
        )
        // Any failure in the superclass attach is logged and then rethrown unchanged.
        try {
            super.onAttach(context)
        } catch (e: Exception) {
            L.e(TAG, "onAttach failed", e)
            throw e
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.e(TAG, "onConfigurationChanged, newConfig: $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off instance retention, so the fragment is recreated together with its activity.
        retainInstance = false
        L.d(
            TAG,
            "onCreate, hash: " + hashCodeHexStr() +
                    ", saveInstanceState is null: " + (savedInstanceState == null)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        L.i(TAG, "onCreateView, hash: " + hashCodeHexStr())

        // Local binding shadows the property until all delegates are wired; it is published at the
        // assignment below, before updateAIMenuView and setHomeThemeStyle, which read the
        // property.
        val binding = SceneViewPagerFragmentBinding.inflate(inflater, container, false)

        binding.vpSceneList.apply {
            // Keeps up to two pages on each side alive, so a three-tab pager never destroys a page
            // while swiping.
            offscreenPageLimit = 2
            // Installs a pager adapter on the freshly inflated pager if one is not already there.
            if (adapter !is ScenePagerAdapter) {
                adapter = ScenePagerAdapter(this@SceneViewPagerFragment)
            }
        }

        // The tab delegate is adopted as the real view only when it is a View. The interface cast
        // below throws if a non-null delegate is not an IThingSceneScenesTab.
        if (binding.tabScene.delegate is View) {
            delegateSceneTabV = binding.tabScene.delegate as View
            binding.tabScene.setDelegateView(delegateSceneTabV)
        }

        if (binding.tabScene.delegate != null) {
            delegateSceneTabI = binding.tabScene.delegate as IThingSceneScenesTab
        }

        if (binding.toolbar.navHomeName.delegate is View) {
            delegateSceneNavV = binding.toolbar.navHomeName.delegate as View
            binding.toolbar.navHomeName.setDelegateView(delegateSceneNavV)

            // STYLE_6 样式下设置菜单图标颜色
            val currentStyleNo = TemplateUtils.getTemplateNo(requireContext(), "sceneNav")
            if (currentStyleNo != null) {
                val style6No = UiBizComponentsStyle.STYLE_6.no
                if (currentStyleNo == style6No) {
                    binding.toolbar.ivMenuSceneLog.setColorFilter(
                        ThingTheme.B1().n1,
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.toolbar.ivMenuAddSmart.setColorFilter(
                        ThingTheme.B1().n1,
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }

        if (binding.toolbar.navHomeName.delegate != null) {
            // setHomeThemeStyle right below reads delegateSceneNavI, so the nav delegate is
            // expected to be present here.
            delegateSceneNavI = binding.toolbar.navHomeName.delegate as IThingSceneNav
        }
        this.binding = binding

        updateAIMenuView()
        // Passes true so dealToolbarSceneLogDisplay does not skip; view is still null while
        // onCreateView runs.
        setHomeThemeStyle(true)

        // 创建 FamilyNameAdjustor，根据菜单区域的空间调整家庭名
        val familyNameAdjustor = SceneFamilyNameAdjustor(
            binding.toolbar.navHomeName,
            listOf(
                binding.toolbar.menuContainer
            )
        )
        // Runs before every draw to fit the family name next to the menu container. It is removed
        // in onDestroyView.
        binding.root.viewTreeObserver.addOnPreDrawListener(familyNameAdjustor)
        sceneFamilyNameAdjustor = familyNameAdjustor

        binding.toolbar.run {
            // Frames the avatar as a circle.
            draweeViewHead.hierarchy.roundingParams = RoundingParams().apply {
                setRoundAsCircle(true)
            }
            val familyService = RelationUtil.toolBarFamilyService
            // With the family-name flag set, the name is shown and the avatar hidden. Otherwise,
            // including when the service is absent, the avatar shows the user's picture or the
            // default icon and takes click code 0.
            if (familyService != null && familyService.isToolbarShowFamilyName) {
                draweeViewHead.visibility = View.GONE
                navHomeName.visibility = View.VISIBLE
            } else {
                draweeViewHead.visibility = View.VISIBLE
                navHomeName.visibility = View.GONE

                val userHeadPic = RelationUtil.getUserHeadPic()
                if (!userHeadPic.isNullOrEmpty()) {
                    draweeViewHead.setImageURI(userHeadPic)
                } else {
                    val defaultIconRes = com.calverex.smart.scene.business.R.drawable.personal_user_icon_default
                    // Prefers the dynamic-resource URI for the default icon and falls back to a
                    // plain resource URI.
                    val defaultUri = dynamicDrawableS?.swapRes2Uri(defaultIconRes)
                        ?: UriUtil.getUriForResourceId(defaultIconRes)
                    draweeViewHead.setImageURI(defaultUri)
                }

                draweeViewHead.setOnClickListener(SceneViewPagerClickListener(this@SceneViewPagerFragment, 0))
            }
        }
        // Runs after setHomeThemeStyle, so in the cube environment it overrides the badge
        // visibility set there.
        if (viewModel.isCubeEnv()) {
            binding.toolbar.badgeContainerSceneLog.visibility = View.GONE
        }

        // Paired with the unregister call in onDestroyView.
        LargeScreen.registerSafeSizeOnChange(this)

        return binding.root
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy, hash: " + hashCodeHexStr())
        super.onDestroy()
    }

    override fun onDestroyView() {
        L.i(TAG, "onDestroyView, hash: ${hashCodeHexStr()}")
        // Undoes the registrations from onCreateView and onViewCreated before the superclass tears
        // the view down.
        LargeScreen.unregisterSafeSizeOnChange(this@SceneViewPagerFragment)
        sceneFamilyNameAdjustor?.let {
            binding.root.viewTreeObserver.apply {
                // A ViewTreeObserver may no longer be alive at this point, and removing a listener
                // from a dead observer throws.
                if (isAlive) removeOnPreDrawListener(it)
            }
            sceneFamilyNameAdjustor = null
        }
        // The event bus registration and the toolbar observer both come from onViewCreated.
        ThingSdk.getEventBus().unregister(this)
        unregisterHeadTitleBar()
        super.onDestroyView()
    }

    override fun onDetach() {
        L.i(TAG, "onDetach, hash: " + hashCodeHexStr())
        super.onDetach()
    }

    override fun onEvent(event: PersonalInfoEventModel?) {
        // Refreshes the avatar after a personal info change, with the same default-icon fallback
        // as onCreateView.
        binding.toolbar.draweeViewHead.run {
            val userHeadPic = RelationUtil.getUserHeadPic()
            if (!userHeadPic.isNullOrEmpty()) {
                this.setImageURI(userHeadPic)
            } else {
                val defaultIconRes = com.calverex.smart.scene.business.R.drawable.personal_user_icon_default
                val defaultUri = dynamicDrawableS?.swapRes2Uri(defaultIconRes)
                    ?: UriUtil.getUriForResourceId(defaultIconRes)
                this.setImageURI(defaultUri)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the ad while the page is not in the foreground; onResume asks for it again.
        hideAdvertisement()
    }

    override fun onResume() {
        super.onResume()
        // showAdvertisement re-checks its own conditions, so resuming while the tab is not
        // selected shows nothing.
        showAdvertisement()
        SceneLogRedDotOnResumeAction(this).run()
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        // A safe-size change re-evaluates whether the AI assistant entry is visible.
        updateAIMenuView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        L.i(TAG, "onSaveInstanceState, isStateSaved: " + childFragmentManager.isStateSaved)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so bus events only arrive while a
        // view exists.
        ThingSdk.getEventBus().register(this@SceneViewPagerFragment)
        registerHeadTitleBar()
        viewModel.syncSceneData()
        viewModel.registerDeviceBeanReadyListener()
        viewModel.loadTabIndex()

        // Click codes 1 and 2 identify the add and log buttons to SceneViewPagerClickListener, and
        // repeated taps are filtered.
        UIUtil.preventRepeatedClick(binding.toolbar.ivMenuAddSmart, SceneViewPagerClickListener(this, 1))
        UIUtil.preventRepeatedClick(binding.toolbar.ivMenuSceneLog, SceneViewPagerClickListener(this, 2))

        // This runs on the view lifecycle, so it ends with the view. It stays suspended below
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every refreshTabMoreIcon value goes to SceneTabsMoreIconCollector.
            viewModel.refreshTabMoreIcon.collect(SceneTabsMoreIconCollector(this@SceneViewPagerFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled when the view pauses and restarted on resume. Its
            // coroutineContext is passed on so isSafeToSetAdapter can check the Job is still
            // active.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.relationPair.collect {
                    updateViewPagerAdapter(it.first, coroutineContext)
                }
            }
        }

        // 首页切换家庭同步更新头像
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // A separate collector of the same flow refreshes the toolbar family name or avatar
            // when the family changes.
            viewModel.relationPair.collect(FamilyInfoCollector(this@SceneViewPagerFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.showGoogleComment.collect {
                // A true value shows the review hub anchored on the root view; false does nothing.
                if (it) {
                    serviceOf(AbsHomeHubService::class)
                        ?.showHub(requireContext(), HubAlias.REVIEW, view)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.guideBannerList.collect {
                val banners = it?.bannerLeadList
                // A null response or an empty banner list leaves the guide dialog alone.
                if (banners.isNullOrEmpty()) return@collect

                showGuideBannerLayer(banners)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.tabIndexV2.collect {
                // Pushes the view model's tab type back to the pager. resetTabSelected only moves
                // the pager when the index differs, which stops onPageSelected and this collector
                // from feeding each other endlessly.
                resetTabSelected(it)
            }
        }

        lifecycleScope.launch {
            // Launched in the fragment's scope but tied to the view lifecycle: collection ends
            // when the view is destroyed, and each new view launches a new coroutine.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.relationPair.collect {
                    dealToolbarSceneLogDisplay()
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.relationPair.collect {
                    // Re-applies the toolbar and tab theme for each family change while resumed.
                    setHomeThemeStyle()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Runs the current-family log badge action in the fragment's scope once it is started.
            CurGidLogBadgeAction(this@SceneViewPagerFragment).run()
        }

        lifecycleScope.launchWhenCreated {
            // Hides the tab strip's more icon once the fragment reaches CREATED.
            setSceneTabsMoreIcon()
        }
    }

    /**
     * 判断Fragment当前是否处于安全状态可以执行adapter更新操作
     * @param cc 协程上下文，用于检查协程状态
     * @return Boolean 是否可以安全执行 adapter 更新
     */
    private fun isSafeToSetAdapter(cc: CoroutineContext): Boolean {
        // 基础状态检查
        val isAdded = this.isAdded
        // The check passes only when all six conditions hold. For example, after
        // onSaveInstanceState the child manager reports a saved state, the result is false, and
        // the adapter update is aborted.
        val isDetached = this.isDetached
        val isNotDetached = !isDetached
        // Uses the view lifecycle rather than the fragment lifecycle, because the adapter belongs
        // to the view.
        val isResumed = viewLifecycleOwner.lifecycle.currentState
            .isAtLeast(Lifecycle.State.RESUMED)

        // childFragmentManager 状态检查
        val cfm = childFragmentManager
        val notStateSaved = !cfm.isStateSaved
        // A missing Job in the context counts as active.
        val notDestroyed = !cfm.isDestroyed

        // 协程上下文状态检查
        val isCcInProgress = cc[Job]?.isActive ?: true

        // 综合判断所有条件是否满足
        val isSafe = isAdded &&
                isNotDetached &&
                isResumed &&
                notStateSaved &&
                notDestroyed &&
                isCcInProgress
        // Logs every condition so an aborted update can be traced back to the one that failed.
        L.d(
            TAG, """
            isSafeToSetAdapter check:
            - f.isAdded: $isAdded
            - f.isNotDetached: $isNotDetached
            - f.isResumed: $isResumed
            - cfm.isNotStateSaved: $notStateSaved
            - cfm.isNotDestroyed: $notDestroyed
            - cc.isActive: $isCcInProgress
            => Result: $isSafe
        """.trimIndent()
        )

        return isSafe
    }

    // 重置选中的Tab
    fun resetTabSelected(type: Int) {
        // Maps a tab type to its pager index. With a tab list of [2, 1], type 1 gives index 1.
        val latestTabs = getTabIndexList()
        // Skipping setCurrentItem when the index already matches avoids a redundant page change.
        if (binding.vpSceneList.currentItem != latestTabs.indexOf(type)) {
            binding.vpSceneList.setCurrentItem(latestTabs.indexOf(type))
        }
    }

    /**
     * 隐藏首页TabBar最右边的moreIcon
     */
    internal fun setSceneTabsMoreIcon() {
        // Also called after each page selection, so the more icon stays hidden after the tab strip
        // redraws.
        binding.run {
            delegateSceneTabI?.run {
                obtainMoreIcon()?.visibility = View.GONE
            }
        }
    }

    /**
     * 接收变更家庭时更新头像
     */
    override fun onEvent(event: ToolBarHeadModel) {
        // The toolbar head event carries the new family id and name.
        updateFamilyInfo(event.relationPair)
    }

    override fun onEvent(completeModel: FilterCompleteModel) {
        // A completed filter re-applies the status bar colour.
        setHomeStyleStatusColor()
    }

    /**
     * 设置皮肤样式的工具方法
     */
    private fun setHomeThemeStyle(isCreatingView: Boolean = false) {
        // 设置顶部背景色
        val featureBean = delegateSceneNavI.obtainFeatureBean()
        // A colour of 0 is treated as unset and keeps the toolbar's existing background.
        if (featureBean != null) {
            val bgColor = featureBean.backgroundColor
            if (bgColor != 0 && binding.toolbar != null) {
                binding.toolbar.root.setBackgroundColor(bgColor)
            }
        }

        // 根据 skinSwitch 应用主题
        val featureBean1 = delegateSceneNavI.obtainFeatureBean()
        // skinSwitch 1 themes the toolbar and tab strip directly. Any other value wraps them in
        // SceneTransparentTransformer.
        val skinSwitch = featureBean1?.skinSwitch
        if (skinSwitch != null && skinSwitch == 1) {
            HomeThemeUtil.styleService?.applyTheme(binding.toolbar.root, "scene_toolbar")
            HomeThemeUtil.styleService?.applyTheme(this.delegateSceneTabV, "tabScene")
        } else {
            HomeThemeUtil.styleService
                ?.applyTheme(binding.toolbar.root, "scene_toolbar", SceneTransparentTransformer())
            HomeThemeUtil.styleService
                ?.applyTheme(this.delegateSceneTabV, "tabScene", SceneTransparentTransformer())
        }
        // Forwards the creation flag so the badge is still set during onCreateView.
        dealToolbarSceneLogDisplay(isCreatingView)
    }

    /**
     * 根据家庭信息决定展示家庭名还是头像
     */
    internal fun updateFamilyInfo(relationPair: Pair<Long, String>) {
        // Without home-manager support the avatar is shown. In manage-only mode the title is
        // shown. Otherwise a family id of 0 shows the avatar and any other id shows the title; for
        // example (0, "Home") shows the avatar.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            if (ConfigUtil.showFamilyManageOnly()) {
                showFamilyTitle(relationPair.second ?: "")
            } else {
                if (relationPair.first != 0L) {
                    showFamilyTitle(relationPair.second ?: "")
                } else {
                    showFamilyIcon()
                }
            }
        } else {
            showFamilyIcon()
        }
    }

    private fun dealToolbarSceneLogDisplay(isCreatingView: Boolean = false) {
        // Outside creation, a detached fragment or a missing view means the binding belongs to a
        // destroyed view, so the update is skipped.
        if (!isCreatingView && (!isAdded || view == null)) {
            L.w(TAG, "View destroyed, skip toolbar scene log display")
            return
        }
        // The log badge is hidden for SMB families, or when the toolbar plug result has been
        // consumed and says not to show the scene log; otherwise it is visible.
        binding.toolbar.badgeContainerSceneLog.visibility =
            if (RelationUtil.isCurFamilySMBType || (SceneHomePlugUtil.mPlugSceneHomeApi.sceneToolBarContainer.isConsume()
                            && !(SceneHomePlugUtil.mPlugSceneHomeApi.sceneToolBarContainer.result as ISceneToolBarContainer).showSceneLog())
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * 展示family标题
     */
    private fun showFamilyTitle(familyName: String) {
        binding.toolbar.run {
            // Only sets the name and click code 3. The visibility of the name view is left to the
            // other toolbar code.
            delegateSceneNavI.setHomeName(familyName)
            delegateSceneNavV.setOnClickListener(SceneViewPagerClickListener(this@SceneViewPagerFragment, 3))
        }
    }

    private fun showFamilyIcon() {
        binding.toolbar.run {
            // Updates only the picture and click code 4; it does not change which toolbar view is
            // visible.
            val userHeadPic = RelationUtil.getUserHeadPic()
            val defaultIconRes = com.calverex.smart.scene.business.R.drawable.personal_user_icon_default
            if (!userHeadPic.isNullOrEmpty()) {
                this.draweeViewHead.setImageURI(userHeadPic)
            } else {
                val defaultUri = dynamicDrawableS?.swapRes2Uri(defaultIconRes)
                    ?: UriUtil.getUriForResourceId(defaultIconRes)
                this.draweeViewHead.setImageURI(defaultUri)
            }

            this.draweeViewHead.setOnClickListener(SceneViewPagerClickListener(this@SceneViewPagerFragment, 4))
        }
    }

    private fun gotoCompleteUserInfoViewController(context: Context) {
        // Does nothing when the login plug service is unavailable.
        serviceOf(AbsLoginPlugService::class)?.gotoCompleteUserInfoViewController(context)
    }

    private fun showNewSceneMask() {
        // Requests the guide mask, records that it was shown, and marks the guide as handled so
        // advertisements may follow.
        ConfigUtil.requestGuideMask(this)
        viewModel.writeGuideShownConfig()
        isCheckedShowSceneGuide = true
    }

    private fun showGuideBannerLayer(list: List<GuideBanner>) {
        // 如果是平板，不显示引导弹窗
        if (PadWrapperUtil.isPadMode()) return

        // A non-resumed fragment skips the dialog, which keeps it from appearing over another
        // page.
        if (list.isNullOrEmpty() || !isResumed) return
        val guideItemArray = Array(list.size) {
            GuideLayerDialog.GuideItem(list[it].context, list[it].iconUrl)
        }

        // The dialog is created only on the first call, so later banner lists reuse the one built
        // from the first list.
        if (guideLayerDialog == null) {
            guideLayerDialog = GuideLayerDialog.Builder(requireActivity())
                .setGuideList(guideItemArray)
                .setOnDismissListener {
                    showNewSceneMask()
                }
                .build()
        }
        if (guideLayerDialog?.isShowing == false) {
            guideLayerDialog?.show()
        }
        // Marks the guide as handled even when the dialog was already on screen.
        isCheckedShowSceneGuide = true

    }

    private fun showAdvertisement() {
        // 如果是平板，不显示广告
        if (PadWrapperUtil.isPadMode()) return

        if (shouldShowAdvertisement()) {
            // The advertisement service is looked up once and cached. A new dialog is requested on
            // every call that passes the checks.
            if (mAbsAdvertisementService == null) {
                mAbsAdvertisementService = MicroContext.findServiceByInterface(AbsAdvertisementService::class.java.name)
            }
            iadDialog = mAbsAdvertisementService?.getADDialogView(requireContext(), "smartScene")
            iadDialog?.showDialog()
        }

    }

    private fun hideAdvertisement() {
        // Only hides the last dialog obtained; it is kept for the next show.
        iadDialog?.hideDialog()
    }

    private fun shouldShowAdvertisement(): Boolean {
        // All five conditions must hold. For example, a selected and resumed tab still gets no ad
        // while the guide dialog is showing or before the guide has been handled.
        return mTabSelected
                && isResumed
                && !isFinished
                && isCheckedShowSceneGuide
                && (guideLayerDialog == null || guideLayerDialog?.isShowing == false)
    }

    private val isFinished: Boolean
        get() = activity == null || requireActivity().isFinishing || requireActivity().isDestroyed

    /**
     * The same tab, resume and activity checks as ads, without the guide conditions.
     */
    private fun shouldShowNewScenePreviewMask() = mTabSelected && isResumed && !isFinished

    /**
     * 更新AI助手入口
     */
    private fun updateAIMenuView() {
        // The safe-size callback can arrive before onCreateView assigns binding, so an unassigned
        // binding exits here.
        if (this::binding.isInitialized == false) return
        val aiAssistantService = aiAssistantEnableService ?: return
        val toolbar = binding.toolbar ?: return
        val ivAiAssistantMenu = toolbar.ivAiassistant ?: return
        // The entry is shown only when enableNGAssistant allows it, and each visible pass records
        // a view event.
        if (aiAssistantService.enableNGAssistant()) {
            ivAiAssistantMenu.visibility = View.VISIBLE
            aiEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", "card_view")
            ivAiAssistantMenu.setOnClickListener {
                aiEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1", "card_click")
                // Temporary users are sent to complete their profile. Others go to the assistant
                // page when it is enabled, and to the experience page otherwise.
                if (isTemporaryUser) {
                    gotoCompleteUserInfoViewController(requireContext())
                    return@setOnClickListener
                }
                if (aiAssistantService.enableAssistant()) {
                    aiAssistantService.goToAIAssistantPage(3)
                    return@setOnClickListener
                }
                aiAssistantService.goToAIExperiencePage(requireActivity())
            }
        } else {
            ivAiAssistantMenu.visibility = View.GONE
        }
    }

    private fun aiEvent(eventId: String, businessEventType: String) {
        // Every AI event carries a position_type of "scene".
        aiAssistantEnableService?.statEvent(
            eventId,
            businessEventType,
            mapOf("position_info" to mapOf("position_type" to "scene"))
        )
    }

    /**
     * 重建场景列表曝光监听
     */
    private fun rebuildExposureObserver() {
        // Removes the old observer first, so at most one exposure observer is attached to the
        // lifecycle.
        try {
            exposureObserver?.let {
                lifecycle.removeObserver(it)
                exposureObserver = null
            }
            // Leaves exposureObserver null when the child manager cannot be used. addObserver
            // replays lifecycle events up to the current state to the new observer.
            if (isFragmentManagerSafe()) {
                exposureObserver = SceneListExposureLifecycleObserver(
                    childFragmentManager, binding.vpSceneList
                )
                lifecycle.addObserver(exposureObserver!!)
            }
        } catch (e: Exception) {
            // A failure is logged only, leaving the fragment without an exposure observer until
            // the next adapter update.
            L.e(TAG, "Failed to rebuild exposure observer", e)
        }
    }

    /**
     * Kept as a single property so registerHeadTitleBar and unregisterHeadTitleBar pass the same
     * instance. It reads binding, so it must only be registered while a view exists.
     */
    private val updateToolBarObserver =
        OnFamilyUpdateToolBarObserver { isShow: Boolean ->
            val toolbar = binding.toolbar
            if (isShow) {
                toolbar.draweeViewHead.visibility = View.GONE
                toolbar.navHomeName.visibility = View.VISIBLE
            } else {
                toolbar.draweeViewHead.visibility = View.VISIBLE
                toolbar.navHomeName.visibility = View.GONE

                val userHeadPic = RelationUtil.getUserHeadPic()
                if (!userHeadPic.isNullOrEmpty()) {
                    toolbar.draweeViewHead.setImageURI(userHeadPic)
                } else {
                    val defaultIconRes = com.calverex.smart.scene.business.R.drawable.personal_user_icon_default
                    val defaultUri = dynamicDrawableS?.swapRes2Uri(defaultIconRes)
                        ?: UriUtil.getUriForResourceId(defaultIconRes)
                    toolbar.draweeViewHead.setImageURI(defaultUri)
                }
            }
        }


    /**
     * 注册工具栏家庭名/头像切换监听
     */
    private fun registerHeadTitleBar() {
        // Called from onViewCreated; does nothing without the toolbar family service.
        RelationUtil.toolBarFamilyService?.registerFamilyUpdateToolBarObserver(
            updateToolBarObserver
        )
    }

    /**
     * 反注册工具栏家庭名/头像切换监听
     */
    private fun unregisterHeadTitleBar() {
        // Called from onDestroyView before the view and binding go away.
        RelationUtil.toolBarFamilyService?.unRegisterFamilyUpdateToolBarObserver(
            updateToolBarObserver
        )
    }


    /**
     * 添加页面切换监听，派发事件
     */
    private fun safelyAddPageChangeListener() {
        // Clears every listener on the pager first, so repeated adapter updates do not stack
        // duplicate listeners. updateViewPagerAdapter calls it before handing the pager to the tab
        // delegate.
        try {
            binding.vpSceneList.apply {
                clearOnPageChangeListeners()
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageSelected(position: Int) {
                        L.d(TAG, "onPageSelected: $position")
                        val tabIndexList = getTabIndexList()
                        // Guards against a position beyond the current tab list, for example after
                        // the list shrinks.
                        if (position < tabIndexList.size) {
                            val tabVal = tabIndexList[position]
                            // Stores the selected tab type; the tabIndexV2 collector then finds
                            // the pager already on that index and does nothing.
                            viewModel.setTabIndexV2(tabVal)

                            // Only the automation and manual tab types record a selection event.
                            if (tabVal == SceneType.SCENE_TYPE_AUTOMATION.type) {
                                AnalysisUtil.eventMap("thing_fi0c6570euysr1ffzl9o0s1mz2pswy3m")
                            } else if (tabVal == SceneType.SCENE_TYPE_MANUAL.type) {
                                AnalysisUtil.eventMap("thing_b8btizvlkpgrgnp9fi57q9rmittwpp9x")
                            }

                            val currentAdapter = adapter
                            if (currentAdapter is ScenePagerAdapter) {
                                // Reports the selected page fragment to automatic page tracking.
                                val currentFragment = currentAdapter.getItem(position)
                                if (currentFragment != null) {
                                    serviceOf(AutoPageTrackService::class)?.event(currentFragment, false)
                                }
                            }

                            this@SceneViewPagerFragment.setSceneTabsMoreIcon()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            L.e(TAG, "Failed to add page change listener", e)
        }
    }


    /**
     * 更新 viewPager 的 adapter
     * 添加时需要考虑fragment当前的状态。
     * @param cc:CoroutineContext 协程的上下文
     */
    private fun updateViewPagerAdapter(gid: Long, cc: CoroutineContext) {

        // The relation flow can still emit around view destruction, and binding would then point
        // at a dead view.
        if (!isAdded || view == null) {
            L.w(TAG, "View destroyed, skip adapter update")
            return
        }

        // Captured before any adapter swap so the same page can be restored afterwards.
        val currentPosition = binding.vpSceneList.currentItem
        if (!isSafeToSetAdapter(cc)) {
            L.w(TAG, "Abort adapter update: Fragment state changed")
            return
        }

        // 检查是否需要更新adapter
        val familyChanged = lastAdapterRelationId >= 0 && gid != lastAdapterRelationId
        val needsUpdate = binding.vpSceneList.adapter !is ScenePagerAdapter
                ||
                familyChanged

        try {
            if (needsUpdate) {
                L.i(TAG, "familyChanged: $familyChanged, reset viewpager adapter")
                binding.vpSceneList.clearOnPageChangeListeners()
                binding.vpSceneList.adapter = ScenePagerAdapter(this@SceneViewPagerFragment)
                lastAdapterRelationId = gid
            } else if (lastAdapterRelationId < 0) {
                // 首次获取到 relationId 时记录下来
                lastAdapterRelationId = gid
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the fragment manager logs a context snapshot and
            // stops. The listener, tab strip and exposure observer are then not reattached. Other
            // exceptions are logged and setup continues.
            L.e(TAG, "IllegalStateException when setting adapter", e)
            logAdapterSetFailure(gid, e)
            return
        } catch (e: Exception) {
            L.e(TAG, "Unexpected error when setting adapter", e)
        }

        // 注册安全的页面监听器
        safelyAddPageChangeListener()

        // Reconnects the tab strip to the pager.
        delegateSceneTabI?.run { setViewPager(binding.vpSceneList) }

        val tabIndexList = getTabIndexList()
        // 恢复页面位置时添加边界检查
        if (tabIndexList.isNotEmpty()) {
            // Clamps the saved index into the new list. Position 2 with only two tabs becomes 1.
            binding.vpSceneList.setCurrentItem(
                currentPosition.coerceIn(0, tabIndexList.size - 1)
            )
        }

        // Recreated here because the exposure observer holds the pager and child manager for the
        // current adapter.
        rebuildExposureObserver()
    }

    /**
     * 获取当前有效的 Tab 索引列表：
     * adapter 为 ScenePagerAdapter 时直接取其列表，否则从 tabContainer 的默认配置获取。
     * @return List<Int>：包含有效的 Tab 索引列表
     */
    private fun getTabIndexList(): List<Int> = binding.vpSceneList.adapter.let { currentAdapter ->
        when (currentAdapter) {
            is ScenePagerAdapter -> currentAdapter.getTabIndexList()
            else -> tabContainer.homeTabsV2(homeTabConfigV2)?.map { it.key }!!
        }
    }

    /**
     *  设置当前场景类型
     */
    private fun setCurrentSceneType() {
        // The current item must be a valid index into the tab list, or the lookup throws.
        val tabIndexList = getTabIndexList()
        val tabLabelType = tabIndexList[binding.vpSceneList.currentItem]
        L.d(TAG, "tabIndexV2 tabLabelType: $tabLabelType")
        // Stores whether the current tab type equals 3001 as the isEnergyType preference.
        PreferencesUtil.set("isEnergyType", tabLabelType == 3001)
    }

    /**
     * 记录 adapter 设置失败时的上下文信息
     */
    private fun logAdapterSetFailure(gid: Long, exception: Exception) {
        // Snapshot of the fragment, child manager and pager state at the moment the adapter could
        // not be set.
        val debugInfo = mapOf(
            "relationId" to gid.toString(),
            "lastAdapterRelationId" to lastAdapterRelationId.toString(),
            "isAdded" to isAdded.toString(),
            "isDetached" to isDetached.toString(),
            "isStateSaved" to childFragmentManager.isStateSaved.toString(),
            "isDestroyed" to childFragmentManager.isDestroyed.toString(),
            "lifecycleState" to viewLifecycleOwner.lifecycle.currentState.name,
            "currentItem" to binding.vpSceneList.currentItem.toString(),
            "adapterType" to binding.vpSceneList.adapter?.javaClass?.simpleName.toString()
        )
        L.e(TAG, "Adapter set failure context: $debugInfo", exception)
    }

    /**
     * 检查 FragmentManager 的安全性
     */
    private fun isFragmentManagerSafe(): Boolean {
        // Unlike isSafeToSetAdapter it does not require RESUMED but does require a view. Any
        // exception while checking counts as unsafe.
        return try {
            !childFragmentManager.isStateSaved &&
                    !childFragmentManager.isDestroyed &&
                    isAdded &&
                    !isDetached &&
                    view != null
        } catch (e: Exception) {
            L.e(TAG, "Error checking FragmentManager state", e)
            false
        }
    }

}
