/*
 * Shows a full-screen dialog for editing a scene's effect scope: the effective time window taken
 * from the first precondition, the all/either match mode, and the list of device status
 * conditions. onCreateView reads the scheme from the arguments and obtains
 * NormalSceneDetailViewModel through the activity's view model store. It then inflates the
 * binding, wires views, the result launcher and listeners, starts loading, and starts collecting
 * the view model's flows. Edits go through the view model and come back through effectScopeParams
 * and statusConditionsWithRoomTag to redraw the UI. Done cancels the three jobs, waits for
 * saveEffectScope and dismisses, and onDestroyView resets the view model's edit state.
 */
package com.calverex.smart.scene.construct.effectscope

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.extensions.getSceneEffectiveTime
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructEffectScopeFragmentBinding
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
import com.calverex.smart.scene.construct.detail.OnSceneDetailClickListener
import com.calverex.smart.scene.construct.detail.SceneConditionAdapter
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment
import com.calverex.smart.scene.construct.detail.createViewModel
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * The scene control scope of activation for the scene.
 */
@AndroidEntryPoint
class SceneEffectScopeSettingFragment : Hilt_SceneEffectScopeSettingFragment(),
    View.OnClickListener {

    /**
     * Holds the Job returned by loadEffectScope, so releaseJob can stop loading before the save
     * starts.
     */
    private var effectScopeParamsUpdateJob: Job? = null
    /**
     * Collector of effectScopeParams that drives the time text and the match label; cancelled by
     * releaseJob.
     */
    private var effectScopeUIUpdateJob: Job? = null
    /**
     * Collector of statusConditionsWithRoomTag that drives the condition list, divider and update
     * tips; cancelled by releaseJob.
     */
    private var statusConditionsUIUpdateJob: Job? = null

    private lateinit var binding: ConstructEffectScopeFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Registered in onCreateView; its callback replaces the scene preconditions with the one
     * returned by the launched page.
     */
    private lateinit var preConditionResult: ActivityResultLauncher<Intent>

    /**
     * Read from the arguments, with SCHEMA_NORMAL as the fallback, and passed both to
     * createViewModel and to StatusConditionDialogFragment.
     */
    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    /**
     * Created in initView; the status-condition collector submits lists to it only when every
     * condition is supported.
     */
    private var statusConditionAdapter: SceneConditionAdapter? = null

    /**
     * Remembered because onStart can run more than once; the previous callback is removed before a
     * new one is added, so the sheet never has more than one.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Shifts the content down by however far the toolbar sits above the safe top inset. The
     * starting paddings are cached, so repeated calls each start from the same base instead of
     * stacking. Example: baseTop 16, safeTop 88, toolbar top on screen 24 gives delta 64 and a
     * final top padding of 80. A toolbar already at or below safeTop gives delta 0.
     */
    private fun applyStatusBarInsetsToContent() {
        binding.clContent.apply {
            // The first call stores the view's original paddings in a view tag, and later calls
            // read them back from that tag.
            val basePaddings = (getTag(R.id.tag_base_paddings) as? IntArray)
                ?: intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom).also {
                    setTag(R.id.tag_base_paddings, it)
                }
            val (baseLeft, baseTop, baseRight, baseBottom) = basePaddings

            // Resets to the base first, so padding from an earlier call does not survive if this
            // call returns early.
            setPadding(baseLeft, baseTop, baseRight, baseBottom)

            // Before layout, the toolbar's screen position is not final, so the measurement waits
            // for the next layout pass.
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removes itself first so it runs once; the setPadding below causes
                        // another layout, which would otherwise call it again.
                        v.removeOnLayoutChangeListener(this)
                        // A detached view has no window position to measure against, so the base
                        // padding is kept.
                        if (!isAttachedToWindow) return
                        val safeTop = getTopSafeInset()
                        val location = IntArray(2)
                        binding.toolbar.getLocationOnScreen(location)
                        val toolbarTop = location[1]
                        // Only a toolbar above the safe area is pushed down; the delta is never
                        // negative.
                        val delta = if (toolbarTop < safeTop) safeTop - toolbarTop else 0
                        setPadding(baseLeft, baseTop + delta, baseRight, baseBottom)
                        L.d(
                            SCENE_DETAIL_TAG,
                            "applyStatusBarInsetsToContent safeTop=" + safeTop + ", toolbarTopOnScreen=" + toolbarTop + ", delta=" + delta + ", baseTop=" + baseTop + ", finalTop=" + (baseTop + delta)
                        )
                    }
                })
                return
            }
            // Same measurement as the deferred path, run at once because the view is already laid
            // out and not waiting for layout.
            if (!isAttachedToWindow) return
            val safeTop = getTopSafeInset()
            val location = IntArray(2)
            binding.toolbar.getLocationOnScreen(location)
            val toolbarTop = location[1]
            val delta = if (toolbarTop < safeTop) safeTop - toolbarTop else 0
            val finalTop = baseTop + delta
            setPadding(baseLeft, finalTop, baseRight, baseBottom)
            L.d(
                SCENE_DETAIL_TAG,
                "applyStatusBarInsetsToContent safeTop=" + safeTop + ", toolbarTopOnScreen=" + toolbarTop + ", delta=" + delta + ", baseTop=" + baseTop + ", finalTop=" + finalTop
            )
        }
    }

    /**
     * On a pad shown in landscape with showAsNormalPad true, narrows the dialog to the first value
     * of the pad popup size spec. In other cases it writes the attributes back unchanged. It runs
     * after onStart's setLayout, so it overrides that MATCH_PARENT width.
     */
    private fun fitPad() {
        dialog?.window?.let { window ->
            val lp = window.attributes
            if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
                lp.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
            }
            window.attributes = lp
        }
    }

    companion object {
        /**
         * Bundle key written by newInstance and read back in onCreateView.
         */
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"
        private const val SCENE_DETAIL_TAG = "EditScene_EffectScopeSetting"

        /**
         * Obtain the SceneEffectScopeSettingFragment instance directly.
         * @param  operateSceneSchemeEnum Operation mode of the setting scene-related activity.
         * @see [SceneEffectScopeSettingFragment]
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): SceneEffectScopeSettingFragment {
            // Stores the scheme as a Serializable argument, so it is restored with the fragment
            // after recreation.
            return SceneEffectScopeSettingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                }
            }
        }
    }

    /**
     * Returns the largest of the cached status bar height, the display cutout's safe top (API
     * 28+), and the status bar inset (WindowInsets.Type on API 30+, systemWindowInsetTop before
     * that). Example: status bar height 60, cutout 88, inset 80 gives 88. Without a dialog window
     * or root insets, only the status bar height is used.
     */
    private fun getTopSafeInset(): Int {
        var safeTop = UIUtil.statusBarHeight
        dialog?.window?.decorView?.rootWindowInsets?.let { insets ->
            var maxInsetTop = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                insets.displayCutout?.safeInsetTop?.let { cutoutTop ->
                    maxInsetTop = maxOf(maxInsetTop, cutoutTop)
                }
            }
            val compatTop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetTop
            }
            maxInsetTop = maxOf(maxInsetTop, compatTop)
            safeTop = maxOf(safeTop, maxInsetTop)
        }
        return safeTop
    }

    private fun initActivityResult() {
        // Acts only on RESULT_OK with a "result_precondition" extra. The JSON string is parsed
        // with fastjson into a PreCondition, and the scene's precondition list is replaced by a
        // list holding only that one.
        preConditionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val preConditionStr = data?.getStringExtra("result_precondition")
                if (preConditionStr != null) {
                    val precondition = JSON.parseObject(preConditionStr, PreCondition::class.java)
                    viewModel.updateEffectScope(
                        pScenePreConditions = mutableListOf(precondition)
                    )
                }
            }
        }
    }

    /**
     * Collect and observe the custom effective flows of the scene
     */
    private fun initEffectScopeFlowCollect() {
        // launchWhenStarted suspends collection while the fragment is below STARTED, so the views
        // update only while the dialog is started.
        effectScopeUIUpdateJob = lifecycleScope.launchWhenStarted {
            viewModel.effectScopeParams.collect { scopeParams: EffectScopeParams ->
                setEffectiveTime(scopeParams.scenePreConditions)
                // Any match value other than MATCH_TYPE_AND shows the either label.
                binding.tvSceneSatisfyType.text = if (scopeParams.statusConditionMatch == ConditionMatch.MATCH_TYPE_AND) {
                    getString(R.string.scene_satisfy_all)
                } else {
                    getString(R.string.scene_satisfy_either)
                }
            }
        }

        // Each emission logs the fragment and data identity hashes with the JSON, then updates
        // visibility and the list.
        statusConditionsUIUpdateJob = lifecycleScope.launchWhenStarted {
            viewModel.statusConditionsWithRoomTag.collect { dataWithTag ->
                L.d(
                    SCENE_DETAIL_TAG,
                    buildString {
                        append("this@{")
                        append(this@SceneEffectScopeSettingFragment.hashCodeHexStr())
                        append("} statusConditionsWithRoomTag on collect, data@{")
                        append(dataWithTag.hashCodeHexStr())
                        append("}: ")
                        append(JSON.toJSONString(dataWithTag))
                    }
                )
                // A null or empty list hides both the divider and the RecyclerView.
                val statusConditionIsEmpty = dataWithTag.isNullOrEmpty()
                binding.statusCondViewDivider.visibility =
                    if (statusConditionIsEmpty) View.GONE else View.VISIBLE
                binding.rvDevStatusConditions.visibility =
                    if (statusConditionIsEmpty) View.GONE else View.VISIBLE

                val filterSupportConditions = viewModel.filterSupportConditions(dataWithTag)

                // Shows the update tips when the view model's filter drops any condition. Example:
                // 3 conditions with 2 supported makes the tips visible; null data counts as 0, so
                // the tips stay hidden.
                binding.tvUpdateTips.visibility = if (filterSupportConditions.size < (dataWithTag?.size ?: 0)) View.VISIBLE else View.GONE

                // While the tips are shown, adding is dimmed and disabled, and the adapter keeps
                // its previous list because nothing is submitted.
                if (binding.tvUpdateTips.visibility == View.VISIBLE) {
                    binding.ivStatusConditionAdd.alpha = 0.4f
                    binding.ivStatusConditionAdd.setClickable(false)
                } else {
                    binding.ivStatusConditionAdd.alpha = 1f
                    binding.ivStatusConditionAdd.setClickable(true)
                    // submitList diffs asynchronously; the callback logs only once the new list is
                    // committed.
                    statusConditionAdapter?.submitList(dataWithTag) {
                        L.d(
                            SCENE_DETAIL_TAG,
                            "statusConditionAdapter submitList commited: " + JSON.toJSONString(dataWithTag)
                        )
                    }
                }
            }
        }
    }

    /**
     * Routes the match-type label (guarded against repeated clicks), the valid-time cell and the
     * add icon to onClick, and styles the cell's title and info text from theme dimensions.
     */
    private fun initListener() {
        ViewUtil.preventRepeatedClick(binding.tvSceneSatisfyType, this)
        binding.cellValidTimeIn.apply {
            titleView?.apply {
                setTypeface(null, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            }
            setInfoTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            setOnClickListener(this@SceneEffectScopeSettingFragment)
        }
        binding.ivStatusConditionAdd.setOnClickListener(this)
    }

    private fun initView() {
        //Initialize title.
        binding.toolbar.hideTitleBarLine()
            .setTitle(getString(R.string.scene_control_scope))
            .addRightAction(
                ToolbarBean(
                    type = ToolbarActionType.Text,
                    title = getString(com.calverex.smart.base.R.string.action_done),
                    textType = TextType.Bold,
                    clickListener = View.OnClickListener {
                        // The toolbar's done action goes through whenDone, which saves before
                        // dismissing.
                        whenDone()
                    }
                )
            )

        // Initialize the description of the range of controls
        val desc = getString(R.string.scene_control_scope_introduce)
        // The view-detail text is appended after the introduction, so the span covers exactly the
        // last viewDetailStr.length characters.
        val spannableStringBuilder = SpannableStringBuilder(desc)
        val viewDetailStr = getString(R.string.scene_control_scope_view_detail)
        spannableStringBuilder.append(viewDetailStr)
        // The span gets the view model's scenesValidScopeUrl flow; loadScenesValidScopeUrl fills
        // it later in onCreateView.
        spannableStringBuilder.setSpan(
            ViewDetailClickableSpan(
                context = requireContext(),
                tintColor = R.color.color_0B6FE5,
                sceneValidScopeUrlFlow = viewModel.scenesValidScopeUrl
            ),
            spannableStringBuilder.length - viewDetailStr.length,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvEffectScopeDesc.text = spannableStringBuilder
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        binding.tvEffectScopeDesc.movementMethod = LinkMovementMethod.getInstance()

        // Initialize the conditions to meet the selected status and devices
        binding.sceneStatusCond.visibility = View.VISIBLE
        statusConditionAdapter = SceneConditionAdapter(
            object : OnSceneDetailClickListener {
                override fun onConditionClick(position: Int) {
                    // Ignores clicks that carry -1 instead of an item position.
                    if (position == -1) return
                    // The position indexes statusConditions in the current effectScopeParams
                    // value, not the adapter's own list.
                    val condition =
                        viewModel.effectScopeParams.value.statusConditions?.get(position)
                    condition?.let {
                        // Conditions whose device is marked deleted only show a toast and cannot
                        // be edited.
                        if (it.isDevDelMark) {
                            UIUtil.showToast(
                                requireContext(),
                                getString(com.calverex.smart.scene.business.R.string.thing_scene_device_remove_tip)
                            )
                            return
                        }
                        // Opens the condition editor with the position as index and the status
                        // condition style.
                        SceneUtil.launchEditCondition(
                            condition = it,
                            context = requireActivity(),
                            index = position,
                            conditionGenre = CONDITION_STYLE_STATUS
                        )
                    }
                }

                override fun onActionClick(position: Int) {
                    //No-op
                }
            }
        )
        binding.rvDevStatusConditions.apply {
            // Closes the swiped menu before acting; only the right-hand menu removes the condition
            // at that adapter position through the view model.
            setSwipeMenuItemClickListener { menuBridge: SwipeMenuBridge ->
                menuBridge.closeMenu()
                val direction = menuBridge.direction
                val adapterPosition = menuBridge.adapterPosition
                // -1 is the direction of the right-hand (delete) menu
                if (direction == -1) {
                    viewModel.removeStatusCondition(adapterPosition)
                }
            }
            // Adds just one item, a full-height delete, to the right-hand menu; the left menu gets
            // nothing.
            setSwipeMenuCreator { _: SwipeMenu, swipeRightMenu: SwipeMenu, _: Int ->
                val deleteWidth = resources.getDimensionPixelSize(com.calverex.smart.scene.business.R.dimen.delete_menu_width)
                val deleteItem = SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(com.calverex.smart.scene.business.R.color.color_FF0000)
                    .setText(com.calverex.smart.scene.business.R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(deleteWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                swipeRightMenu.addMenuItem(deleteItem)
            }
            // A null item animator turns off the change animations for diffs submitted by the
            // collector.
            itemAnimator = null
            adapter = statusConditionAdapter
        }
    }

    /**
     * Starts loading the scope URL and the effect scope, keeping the latter's Job so whenDone can
     * cancel it.
     */
    private fun loadEffectScopeData() {
        viewModel.loadScenesValidScopeUrl()
        effectScopeParamsUpdateJob = viewModel.loadEffectScope()
    }

    /**
     * setStyle must run before the dialog is created, which is why it is in onCreate rather than
     * onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            com.calverex.smart.scene.business.R.style.DialogActivityV2
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument falls back to SCHEMA_NORMAL before the cast.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Uses the activity's store and factory, so this dialog shares the detail view model with
        // the activity for the chosen scheme.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        // The binding must exist before the init calls, because initView and the collectors write
        // to its views.
        binding = ConstructEffectScopeFragmentBinding.inflate(inflater, container, false)
        initView()
        initActivityResult()
        initListener()
        loadEffectScopeData()
        initEffectScopeFlowCollect()
        return binding.root
    }

    /**
     * Clears the edited status conditions, preconditions and effect scope parameters in the shared
     * view model when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        L.d(SCENE_DETAIL_TAG, "onDestroyView")
        viewModel.resetEditStatusConditions()
        viewModel.resetEditPreConditions()
        viewModel.resetEffectScopeParam()
    }

    /**
     * Sizes and styles the dialog window each time it starts, then applies the inset padding and
     * pad width once the window is set up.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Outside touches do not dismiss, so the dialog closes only through done or the sheet
            // callbacks.
            setCanceledOnTouchOutside(false)
            window?.let { window ->
                with(window) {
                    // Drawing the system bar backgrounds without a translucent status bar is what
                    // makes the inset padding in applyStatusBarInsetsToContent necessary.
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation)
                }
            }
            // Runs only when the fragment's dialog is a BottomSheetDialog that has the design
            // bottom sheet view.
            if (dialog is BottomSheetDialog) {
                val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    val behavior = (this as BottomSheetDialog).behavior
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Opens fully expanded with a peek height of 0, so a collapsed or hidden state
                    // means the user dragged it away and the fragment is dismissed.
                    behavior.peekHeight = 0
                    // Drops the callback added by an earlier onStart before adding the new one.
                    bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            L.d("EffectScope", "newState: $newState")
                            when (newState) {
                                BottomSheetBehavior.STATE_COLLAPSED -> dismissAllowingStateLoss()
                                BottomSheetBehavior.STATE_HIDDEN -> {
                                    dismissAllowingStateLoss()
                                }
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            L.d("EffectScope", "offset: $slideOffset")
                        }
                    }.also { bottomSheetCallback = it })
                }
            }
        }
        // Runs after the window flags and layout are set, because the safe inset comes from that
        // window's insets.
        applyStatusBarInsetsToContent()
        fitPad()
    }

    /**
     * Only the first precondition's non-null expr is shown; a null or empty list, or a null expr,
     * leaves the previous info text in place.
     */
    private fun setEffectiveTime(preConditionList: List<PreCondition>?) {
        if (!preConditionList.isNullOrEmpty()) {
            preConditionList[0].expr?.let {
                binding.cellValidTimeIn.infoText = it.getSceneEffectiveTime(requireContext())
            }
        }
    }

    /**
     * Cancels each non-null job only if it is still active and not already cancelled.
     */
    private fun releaseJob() {
        effectScopeParamsUpdateJob?.apply {
            if (isActive && !isCancelled) {
                cancel(null)
            }
        }
        effectScopeUIUpdateJob?.apply {
            if (isActive && !isCancelled) {
                cancel(null)
            }
        }
        statusConditionsUIUpdateJob?.apply {
            if (isActive && !isCancelled) {
                cancel(null)
            }
        }
    }

    /**
     * Stops loading and both collectors first, so no UI update runs while saving. It then waits
     * for the save job to finish before dismissing, and dismissAllowingStateLoss still works if
     * state was already saved.
     */
    private fun whenDone() {
        lifecycleScope.launch {
            releaseJob()
            val job = viewModel.saveEffectScope()
            job.join()
            dismissAllowingStateLoss()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Shows an action sheet with the two match options in label order.
            R.id.tv_scene_satisfy_type -> {
                requireContext().apply {
                    ThingCommonActionSheet.Builder(this)
                        .setOptionsAllCaps(
                            isAllCaps = false
                        )
                        .setOptions(
                            list = listOf(
                                getString(R.string.scene_satisfy_all),
                                getString(R.string.scene_satisfy_either)
                            ),
                            listener = object : IThingCommonActionSheet.OnSelectListener {
                                override fun onSelect(
                                    actionSheet: IThingCommonActionSheet,
                                    index: Int,
                                    option: CharSequence
                                ) {
                                    // Index 0 maps to AND and any other index to OR; the view
                                    // model is updated only when the value actually changes.
                                    val matchType = if (index == 0) ConditionMatch.MATCH_TYPE_AND else ConditionMatch.MATCH_TYPE_OR
                                    if (viewModel.effectScopeParams.value.statusConditionMatch != matchType) {
                                        viewModel.updateEffectScope(pStatusConditionMatch = matchType)
                                    }
                                }

                            }
                        )
                        .show()
                }
            }
            R.id.iv_status_condition_add -> {
                // The config switch picks between the in-app status condition dialog and the
                // generic create-condition page.
                if (ConfigUtil.isDeviceStatusConditionOpen()) {
                    StatusConditionDialogFragment.newInstance(operateSceneScheme)
                        .show(childFragmentManager, StatusConditionDialogFragment::class.java.name)
                } else {
                    SceneUtil.launchCreateCondition(
                        conditionType = 1,
                        context = requireActivity(),
                        conditionGenre = CONDITION_STYLE_STATUS
                    )
                }
            }
            // Sends the first precondition, when present, as JSON under "preCondition", together
            // with the mini page path and transition, to the route built by SceneUtil.
            R.id.cell_valid_time_in -> {
                val bundle = Bundle()
                val preCondition = viewModel.effectScopeParams.value.scenePreConditions?.firstOrNull()
                if (preCondition != null) {
                    bundle.putString("preCondition", JSON.toJSONString(preCondition))
                }
                UrlRouter.execute(
                    requireActivity(),
                    SceneUtil.getScenarioV2MiniJumpUrl(),
                    bundle.apply {
                        putString("miniPagePath", "/pages/duration/range/index")
                        putString("miniAppTransition", "right")
                    }
                )
            }
        }
    }

    /** Removes a detached fragment left under the same tag and ignores IllegalStateException on show. */
    override fun show(manager: FragmentManager, tag: String?) {
        // findFragmentByTag returns null when nothing uses the tag, and null == false is false, so
        // only a fragment that exists but is not added is removed.
        if (manager.findFragmentByTag(tag)?.isAdded == false) {
            manager.beginTransaction().remove(manager.findFragmentByTag(tag)!!).commit()
        }
        try {
            // If super.show throws IllegalStateException, the trace is printed and the dialog is
            // not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
