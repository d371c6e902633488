/*
 * Hosts the scene-creation guide, with a ViewPager2 of guide steps and a bottom sheet of
 * recommended templates below it. The view model drives both. Its editScene flow ends the guide by
 * opening the scene detail page once a draft has conditions but no actions. Its recommendList flow
 * fills four concatenated adapters and decides whether the sheet shows. The sheet's state callback
 * changes the drag icon, the list's top padding, the grey overlay and template exposure together.
 * onCreate registers with the SDK event bus, and onDestroy unregisters.
 */
package com.calverex.smart.scene.construct.guide

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.eventbus.CloseConstructModel
import com.calverex.smart.scene.business.eventbus.IcloseConstructEvent
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.ConstructGuideActivityBinding
import com.calverex.smart.scene.construct.exposure.RecommendTemplateExposureLifecycleObserver
import com.calverex.smart.scene.construct.widget.ConstructRecommendAdapter
import com.calverex.smart.scene.construct.widget.DefaultPadStyleAdapter
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.Api35E2EUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The activity to guide user to construct a smart scene
 */
@AndroidEntryPoint
class ConstructGuideActivity: Hilt_ConstructGuideActivity(), IcloseConstructEvent {

    /**
     * Lateinit, assigned in initTemplateView; calling toggleTemplateSheet or templatePeek before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    private lateinit var binding: ConstructGuideActivityBinding

    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    private val viewModel: ConstructGuideViewModel by viewModels()

    /**
     * Lets the sheet callback start and stop exposure; it is set when the observer is created in
     * initTemplateView and is null before that.
     */
    private var templateExposureLifecycleObserver: RecommendTemplateExposureLifecycleObserver? = null

    /**
     * Lazy, so the floating manager is built only if onCreate decides to show it.
     */
    private val floatingManager: InActivityFloatingManager by lazy { AICreateSceneFloatingManager(this) }

    companion object {
        const val TAG = "EditScene_ConstructGuideActivity"

        /**
         * Flips the sheet between expanded and collapsed; any other state, such as dragging or
         * hidden, counts as not expanded and so expands it.
         */
        @JvmStatic
        fun toggleTemplateSheet(activity: ConstructGuideActivity, view: View?) {
            val behavior = activity.behavior
            behavior.setState(
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
            )
        }

        @JvmStatic
        fun onBackButtonClick(activity: ConstructGuideActivity, view: View?) {
            activity.onBackPressed()
        }

        fun launchConstructGuide(context: Context, extra: Bundle?) {
            // The intent is built and started only inside the callback given to
            // RelationUtil.adminWithRestrictionCheck; a null bundle adds no extras. initGuideView
            // later reads biz_type and action from these extras.
            RelationUtil.adminWithRestrictionCheck(context) {
                val intent = Intent(context, ConstructGuideActivity::class.java)
                extra?.let {
                    intent.putExtras(it)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Colors the two step indicators as opposites. True highlights the left icon in m3 and the
     * condition text in n1 and greys the right side with n6. False gives the reverse, so one of
     * condition and action always looks current.
     */
    private fun colorProgress(isSelect: Boolean) {
        binding.layoutGuide.apply {
            ivProgressIconLeft.setColorFilter(
                if (isSelect) ThingTheme.m3 else ThingTheme.B1().n6,
                PorterDuff.Mode.SRC_IN
            )
            tvSetCondition.setTextColor(
                if (isSelect) ThingTheme.B1().n1 else ThingTheme.B1().n6
            )

            ivProgressIconRight.setColorFilter(
                if (isSelect) ThingTheme.B1().n6 else ThingTheme.m3,
                PorterDuff.Mode.SRC_IN
            )
            tvSetAction.setTextColor(if (isSelect) ThingTheme.B1().n6 else ThingTheme.B1().n1)
        }
    }

    private fun initGuideView() {
        binding.layoutGuide.apply {
            toolbar.hideTitleBarLine()
                .setTitle(com.calverex.smart.scene.business.R.string.thing_add_smart)
                .addBackAction(ConstructGuideClickListener(this@ConstructGuideActivity, 1))

            // Swiping is off, so pages change only from code; onBackPressed reads currentItem to
            // decide what back does.
            vpConstructGuide.isUserInputEnabled = false
            vpConstructGuide.adapter = ConstructPagerAdapter(this@ConstructGuideActivity)
        }

        // launchWhenStarted suspends this collector while the activity is below STARTED, so the
        // detail page is not launched from the background.
        lifecycleScope.launchWhenStarted {
            viewModel.editScene.collect {
                L.i(TAG, "editScene on collect, ${JSON.toJSONString(it)}")

                if (null != it) {
                    val actions = it.actions
                    val conditions = it.conditions

                    // Only a draft with no actions (null or empty) and at least one condition ends
                    // the guide. For example, actions = [] with one condition launches the detail
                    // page and finishes, while a null scene or empty conditions does nothing.
                    if ((null == actions || actions.isEmpty()) && (null != conditions && conditions.isNotEmpty())) {
                        L.i(TAG, "condition construct, initSceneChange & launch SceneDetailActivity")
                        // The condition device dialog is dismissed first, with state loss allowed,
                        // so it is not left over the finishing activity.
                        val dialogFragment =
                            supportFragmentManager.findFragmentByTag(
                                ConstructConditionDeviceDialogFragment::class.java.name
                            )
                        (dialogFragment as? ConstructConditionDeviceDialogFragment)?.dismissAllowingStateLoss()

                        // If constructService is null, no detail page opens but the activity still
                        // finishes.
                        MicroServiceUtil.constructService?.launchBizSceneDetailActivity(this@ConstructGuideActivity,
                            null,
                            intent.getStringExtra("biz_type"),
                            intent.getStringExtra("action")
                        )

                        finish()
                    }
                }
            }
        }
    }

    /**
     * 初始化推荐模板
     */
    private fun initTemplateView() {
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                L.d(TAG, "onStateChanged, newState: $newState")

                // Expanding removes the list's top padding, adds the grey layer except on a
                // normal-style pad, and starts template exposure.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    binding.layoutTemplate.ivDragIcon.setImageResource(com.calverex.smart.scene.construct.R.drawable.scene_ic_template_down)
                    binding.layoutTemplate.rvRecommendList.apply {
                        setPadding(paddingLeft, 0, paddingRight, paddingBottom)
                    }
                    if(!PadWrapperUtil.showAsNormalPad()) addGreyLay()
                    L.i("SceneTemplateExposure", "expose on page expanded")
                    templateExposureLifecycleObserver?.exposureTaskOnStart()
                } else if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    binding.layoutTemplate.ivDragIcon.setImageResource(com.calverex.smart.scene.construct.R.drawable.scene_ic_template_up)
                    binding.layoutTemplate.rvRecommendList.apply {
                        ThingBarUtils.getNavBarHeight().apply {
                            L.d(TAG, "recover paddingTop: $this")
                            setPadding(paddingLeft, this, paddingRight, paddingBottom)
                        }
                    }
                    removeGreyLay()
                    L.i("SceneTemplateExposure", "stop expose on page collapsed")
                    templateExposureLifecycleObserver?.exposureTaskOnStop()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                L.d(TAG, "onSlide, slideOffset: $slideOffset")
            }
        }
        behavior = BottomSheetBehavior.from(binding.layoutTemplate.clRecommendTemplate)
        behavior.addBottomSheetCallback(bottomSheetCallback)
        // Tapping the drag hint uses ConstructGuideClickListener with 0, while the toolbar back
        // action uses 1.
        binding.layoutTemplate.tvDragHint.setOnClickListener(ConstructGuideClickListener(this, 0))
        // canStart ties exposure to the expanded state, matching the start and stop calls in the
        // sheet callback.
        lifecycle.addObserver(
            RecommendTemplateExposureLifecycleObserver(
                rv = binding.layoutTemplate.rvRecommendList,
                canStart = {
                    behavior.state == BottomSheetBehavior.STATE_EXPANDED
                }
            ).apply {
                templateExposureLifecycleObserver = this
            }
        )

        val title: ListAdapter<String, RecyclerView.ViewHolder>? =
            MicroServiceUtil.recommendService?.providerAutomationTitleAdapter(14)
        val adapter1: ListAdapter<RecommendScene, RecyclerView.ViewHolder>? =
            MicroServiceUtil.recommendService?.providerRecommendAutomationAdapter(this)

        //手动
        val title2: ListAdapter<String, RecyclerView.ViewHolder>? =
            MicroServiceUtil.recommendService?.providerManualTitleAdapter(14)
        val adapter3: ListAdapter<RecommendScene, RecyclerView.ViewHolder>? =
            MicroServiceUtil.recommendService?.providerRecommendManualAdapter(this)

        // This order fixes the displayed list: manual header, manual scenes, automation header,
        // automation scenes.
        val adapters = mutableListOf(title2, adapter3, title, adapter1)
        val concatAdapter = ConcatAdapter(*adapters.toTypedArray())

        val exposeUtil = ExposeUtil()
        exposeUtil.setRecyclerItemExposeListener(binding.layoutTemplate.rvRecommendList, object : OnItemExposeListener {
            override fun onItemViewVisible(scrollVisible: Boolean, index: Int) {
                // The index counts the combined list (headers included, manual first), so the
                // template is read from the section the row sits in. Header rows and indices
                // outside the list are ignored.
                if (index in 0 until concatAdapter.itemCount) {
                    // Yields the section adapter and the local position. With one manual header,
                    // three manual scenes and an automation header, index 5 maps to the first
                    // automation scene at position 0, and that local position is what gets
                    // reported.
                    val row = concatAdapter.getWrappedAdapterAndPosition(index)
                    ((row.first as? ListAdapter<*, *>)?.currentList?.getOrNull(row.second) as? RecommendScene)?.let {
                        MicroServiceUtil.recommendService?.exposeTemplateRecommend(it, row.second)
                    }
                }
            }
        })

        binding.layoutTemplate.rvRecommendList.apply {
            // No item animator, so resubmitted lists redraw without animation.
            itemAnimator = null
            adapter = concatAdapter
            addItemDecoration(ConstructRecommendAdapter(this@ConstructGuideActivity))
        }
        // Templates load only when the current family is not a space type; otherwise nothing here
        // makes the sheet visible after onCreate hides it.
        if (!RelationUtil.isCurFamilySpaceType) {
            lifecycleScope.launch {
                viewModel.recommendList.collect {
                    binding.layoutTemplate.clRecommendTemplate.apply {
                        L.d(TAG, "clRecommendTemplate.isVisible?, ${it.isNotEmpty()}")
                        // Peek height is recomputed on each non-empty emission; an empty list
                        // hides the sheet.
                        if (it.isNotEmpty()){
                            templatePeek()
                        }
                        isVisible = it.isNotEmpty()
                    }

                    // Scenes of any other type fall into neither list.
                    var recommendList = it.filter { scene -> scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION }
                    //手动
                    var manualSceneList = it.filter { scene -> scene.sceneType() == SceneType.SCENE_TYPE_MANUAL }

                    adapter1?.submitList(recommendList)
                    // Each header list holds one string or none, so a section with no scenes shows
                    // no header.
                    title?.submitList(if (recommendList.isNotEmpty()) listOf(getString(com.calverex.smart.scene.business.R.string.thing_automatic)) else emptyList())
                    //手动
                    adapter3?.submitList(manualSceneList)
                    title2?.submitList(if (manualSceneList.isNotEmpty()) listOf(getString(com.calverex.smart.scene.business.R.string.scene_ui_one_click_excute)) else emptyList())
                }
            }
        }
    }

    private fun templatePeek(txt: Int? = null) {
        // Posted so the drag icon has been measured; a measured height of 0 falls back to the 60dp
        // dimension.
        binding.layoutTemplate.clRecommendTemplate.post {
            val dragHeightViewHeight = binding.layoutTemplate.ivDragIcon.measuredHeight
            L.d(TAG, "dragH: $dragHeightViewHeight")
            val peekHeightM = dragHeightViewHeight.takeIf { it != 0 } ?: resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_60)
            // Under forced edge-to-edge with a visible nav bar, txt (or the nav bar height when
            // txt is null) is added. For example, a 48px icon and a 66px nav bar give a 114px
            // peek. Both branches collapse the sheet.
            if (Api35E2EUtil.forceEdge2Edge(application) && ThingBarUtils.isNavBarVisible(this@ConstructGuideActivity)) {
                (peekHeightM + (txt ?: ThingBarUtils.getNavBarHeight())).apply {
                    L.i(TAG, "e2e peekHeight: $this")
                    behavior.setPeekHeight(this)
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
                return@post
            }
            L.i(TAG, "peekHeight: $peekHeightM")
            behavior.setPeekHeight(peekHeightM)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThingSdk.getEventBus().register(this)
        binding = ConstructGuideActivityBinding.inflate(layoutInflater)
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        viewModel.loadSceneCreateLimit()

        initGuideView()

        // Assigns behavior and the exposure observer, which the sheet toggle and the recommend
        // collector rely on.
        initTemplateView()

        // Inset listeners are installed only under forced edge-to-edge. Each returns CONSUMED, so
        // the insets go no further into that view's children.
        if (Api35E2EUtil.forceEdge2Edge(application)) {
            // 7: status bars, navigation bars and caption bar
            ViewCompat.setOnApplyWindowInsetsListener(binding.layoutGuide.toolbar) { v, insets ->
                val t = insets.getInsets(7)
                v.setPadding(v.paddingLeft, t.top, v.paddingRight, v.paddingBottom)
                L.d(TAG, "toolbar OnApplyWindowInsetsListener, t: ${t.top}")
                WindowInsetsCompat.CONSUMED
            }

            // 135: system bars plus display cutout
            ViewCompat.setOnApplyWindowInsetsListener(binding.layoutTemplate.rvRecommendList) { v, insets ->
                val b = insets.getInsets(135)
                // Existing positive side padding wins over the inset. Top and bottom both take the
                // bottom inset, and the sheet callback later overwrites the top with 0 or the nav
                // bar height.
                val paddingLeft = if (v.paddingLeft > 0) v.paddingLeft else b.left
                val paddingRight = if (v.paddingRight > 0) v.paddingRight else b.right
                v.setPadding(paddingLeft, b.bottom, paddingRight, b.bottom)
                L.d(TAG, "rvRecommendList OnApplyWindowInsetsListener, t: ${b.top}, b: ${b.bottom}")
                WindowInsetsCompat.CONSUMED
            }
        }

        // One-shot layout listener that sizes the sheet to screen height minus status bar and
        // toolbar height (0 if there is no toolbar), then removes itself. For example, 2400 − 80 −
        // 150 = 2170px.
        binding.layoutGuide.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val layoutParams = binding.layoutTemplate.clRecommendTemplate.layoutParams
                layoutParams.height = UIUtil.getScreenHeight(this@ConstructGuideActivity) - UIUtil.statusBarHeight -
                        (binding.layoutGuide.toolbar.getToolbar()?.height ?: 0)
                L.d(TAG, "onGlobalLayout, clRecommendTemplate height: ${binding.layoutTemplate.clRecommendTemplate.layoutParams.height}")
                binding.layoutGuide.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Hidden at creation; the recommendList collector later sets visibility from whether the
        // list is empty.
        binding.layoutTemplate.clRecommendTemplate.isVisible = false

        // The floating AI entry appears only when the service exists, the assistant is enabled and
        // the config supports AI scene creation.
        serviceOf(AIAssistantEnableService::class)?.also {
            if (it.enableAssistant() && ConfigUtil.isSupportAiCreateScene()) {
                floatingManager.show()
            }
        }

    }

    /**
     * Dims by coloring the overlay view with theme n8 rather than toggling its visibility;
     * removeGreyLay resets it to transparent.
     */
    fun addGreyLay() {
        binding.viewGreyLayer.setBackgroundColor(
            ThingTheme.B1().n8
        )
    }

    fun removeGreyLay() {
        binding.viewGreyLayer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
    }

    /**
     * Normal-style pads get DefaultPadStyleAdapter and all others get null; only those other pads
     * receive the grey layer on expand.
     */
    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        return if (PadWrapperUtil.showAsNormalPad()) {
            return DefaultPadStyleAdapter()
        } else null
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
                this,
                ContextCompat.getColor(
                        this,
                        com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
        )
    }

    /**
     * Returns false; when edge-to-edge is forced, the toolbar and list are padded by the listeners
     * set in onCreate.
     */
    override fun isSystemBarsPadding(): Boolean = false

    /**
     * On page 1, back clears the edit through the view model and keeps the activity open; any
     * other page uses default back handling.
     */
    override fun onBackPressed() {
        if (binding.layoutGuide.vpConstructGuide.currentItem == 1) {
            viewModel.clearEdit()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Unregisters before super, pairing with the register at the start of onCreate so onEvent
        // is no longer delivered after destruction.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    /**
     * A CloseConstructModel from the SDK event bus finishes the guide whatever page is showing.
     */
    override fun onEvent(model: CloseConstructModel) {
        finish()
    }

    override fun onStart() {
        super.onStart()
    }
}
