/*
 * Shows the automation tab as a grid RecyclerView built from a ConcatAdapter, with a horizontal
 * room filter strip above it. onCreate gets an optional home-page extension and the whole-house
 * flag. onCreateView inflates the binding. onViewCreated then builds the adapters, the grid
 * layout, the screen-size observers, item exposure tracking and the view-model flow collectors.
 * SpanCountResolver and resizePadding both rely on the adapter order set in onViewCreated:
 * optional filter, automations, empty item, invalid tip, label, then extension adapters.
 * onDestroyView and onDestroy undo the registrations made in onViewCreated and onCreate.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OptimizeOnItemExposeExtListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.generateBuryingPointData
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.automation.DiffNormalScene
import com.calverex.smart.scene.home.automation.NormalAutomationAdapter
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder
import com.calverex.smart.scene.home.automation.OnAutomationClickListener
import com.calverex.smart.scene.home.automation.OnAutomationLongClickListener
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Description : npd 自动化tab主页
 */
@AndroidEntryPoint
class OptimizeAutomationListFragment : Hilt_OptimizeAutomationListFragment() {

    /**
     * viewModel
     */
    internal val viewModel: AutomationListViewModel by activityViewModels()

    /**
     * Looked up lazily by interface name. When it is null, no home-page extension is created in
     * onCreate, and every sceneHomePageExt hook below is skipped.
     */
    private val recommendService: SceneRecommendService? by lazy {
        MicroContext.findServiceByInterface<SceneRecommendService>(SceneRecommendService::class.java.name)
    }

    /**
     * Assigned in onCreateView. Collectors, listeners and resizePadding read it, so none of them
     * may run before the view exists.
     */
    internal lateinit var binding: OptimizeLinkageListFragmentBinding

    /**
     * Created in onViewCreated. resizePadding treats a null adapter or zero items as nothing to
     * resize.
     */
    internal var emptyAdapter: EmptyAdapter? = null

    /**
     * SpanCountResolver uses the size of its currentList to work out the positions of the
     * full-width items that follow it.
     */
    internal var normalAutomationAdapter: NormalAutomationAdapter? = null

    /**
     * Holds either one element, the count of invalid automations, or nothing.
     */
    private var invalidTipAdapter: InvalidTipAdapter? = null

    /**
     * Built in onViewCreated for the room filter strip. A click forwards the room id and position
     * to viewModel.updateRoomFilter.
     */
    internal var roomFilterAdapter: RoomFilterAdapter? = null

    /**
     * While null, there is no filter slot at position 0, and hasFilterItem is false in both
     * resizePadding and SpanCountResolver.
     */
    @Deprecated("Deprecated in Scenario 2.0, always null now.")
    internal var filterAdapter: LinkageFilterAdapter? = null

    /**
     * Appended to the concat adapter only if non-null when onViewCreated runs. SpanCountResolver
     * gives it a full-width position only when automations exist.
     */
    internal var editLabelAdapter: EditLabelAdapter? = null

    /**
     * Non-null means the folding-screen observer is registered with LargeScreen. isListenerInit
     * uses this, so registration happens once per view and is undone in onDestroyView.
     */
    private var listener: ISafeSizeScreenOnChangeListener? = null

    /**
     * Used only in split mode as a global layout listener. It is removed and cleared in
     * onDestroyView.
     */
    private var splitLayoutObserver: SplitLayoutObserver? = null

    /**
     * The last flags passed to resizePadding. The next call compares them with the new flags to
     * detect recommend content disappearing.
     */
    private var showCollectView = false
    private var showRecommendView = false
    private var sceneHomePageExt: ISceneHomePageExt? = null
    /**
     * Cached in onCreate. It is false when the whole-house service is absent.
     */
    private var isSupportWholeHouse = false

    /**
     * Looked up eagerly when the fragment is constructed, unlike the lazy recommendService.
     */
    private val wholeHouseService: AbsWholeHouseService? =
        MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)

    /**
     * Initializes the extension with the automation scene type. If it is a
     * DefaultLifecycleObserver, it is tied to the fragment lifecycle, not the view lifecycle,
     * which is why onDestroy removes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sceneHomePageExt = recommendService?.provideSceneHomePageImplV2()
        sceneHomePageExt?.onInit(this, SceneType.SCENE_TYPE_AUTOMATION.type)
        if (sceneHomePageExt is DefaultLifecycleObserver) {
            lifecycle.addObserver(sceneHomePageExt)
        }
        this.sceneHomePageExt = sceneHomePageExt
        // A null service compares unequal to true, so a missing service gives false.
        isSupportWholeHouse = wholeHouseService?.isSupportWholeHouse() == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        // The extension sees the RecyclerView before onViewCreated sets its layout manager and
        // adapter.
        sceneHomePageExt?.onListRvCreate(binding.rvNormalLinkage)
        // Must run after inflation because it sizes a view inside the binding.
        initPad()
        return binding.root
    }

    override fun getPageName(): String = TAG

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same instance that onCreate added.
        val sceneHomePageExt = this.sceneHomePageExt
        if (sceneHomePageExt is DefaultLifecycleObserver) {
            lifecycle.removeObserver(sceneHomePageExt)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared after unregistering, so a recreated view finds isListenerInit
        // false and registers a fresh observer.
        if (isListenerInit()) {
            LargeScreen.unregisterSafeSizeOnChange(listener!!)
            listener = null
        }
        splitLayoutObserver?.let {
            requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        splitLayoutObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sceneHomePageExt?.onViewCreated(view, savedInstanceState)
        // A new adapter is built on each view creation. Its click listeners look scenes up in the
        // view model's current combined list.
        normalAutomationAdapter = NormalAutomationAdapter(object : OnAutomationClickListener {
            override fun launchAutomationDetail(sceneId: String) {
                // Records the position of the first scene whose id matches. For example, ids [a,
                // b, c] and a click on b give index 1, which goes into the tracking data. With no
                // match, no event is sent, but the detail screen is still requested.
                var index = 0
                val automation: NormalScene? = viewModel.combineSelectionNormalAutomationList.value?.let { list->
                    var item: NormalScene? = null
                    for (i in list.indices) {
                        if (list[i].id == sceneId) {
                            index = i
                            item = list[i]
                            break
                        }
                    }
                    item
                }
                automation?.let { scene->
                    AnalysisUtil.eventMap(
                        "thing_30yzvtxylnfse4b1iyojsnni17enkbxz",
                        scene.generateBuryingPointData(index)
                    )
                }
                viewModel.launchSceneDetail(sceneId)
            }

            // The toggle is ignored when the scene is not in the current list or
            // validateGeoFencing rejects its conditions.
            override fun switchEnable(sceneId: String) {
                viewModel.combineSelectionNormalAutomationList.value?.firstOrNull {
                    it.id == sceneId
                }?.let {
                    if (validateGeoFencing(it.conditions, requireActivity())) {
                        viewModel.validateSwitchEnable(sceneId)
                    }
                }
            }

        }, object : OnAutomationLongClickListener {
            // Opens the sort screen focused on the pressed scene. pos and absPos are only logged.
            override fun onAutomationLongClick(sceneId: String, pos: Int, absPos: Int) {
                L.i(TAG, "onAutomationLongClick, sceneId: $sceneId, pos: $pos, absPos: $absPos.")
                SceneSortActivity.launchSceneSort(
                    requireActivity(),
                    SceneType.SCENE_TYPE_AUTOMATION,
                    sceneId
                )
            }
        }).also {
            // Scrolls to the top on every insert. A batch insert jumps, for example five items on
            // first load, while a single new automation scrolls smoothly.
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    L.d(TAG, "NormalAutomationAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount.")
                    if (itemCount > 1) {
                        binding.rvNormalLinkage.scrollToPosition(0)
                    } else {
                        binding.rvNormalLinkage.smoothScrollToPosition(0)
                    }
                }
            })
        }

        // Clicking add sends a tracking event and opens the construct guide. Each time the empty
        // view attaches, padding is recomputed with the current flags.
        emptyAdapter = EmptyAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnSceneAddClickListener {
            override fun launchAddScene() {
                AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", mapOf("tab_from" to "4", "homeId" to RelationUtil.getRelationId().toString(), "position" to "mainButton"))
                MicroServiceUtil.constructService?.launchConstructGuideActivity(requireContext())
            }
        }, object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                resizePadding(showCollectView, showRecommendView)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })

        // Opens the invalid-scene dialog. It passes the possibly null activity and false.
        invalidTipAdapter = InvalidTipAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnInvalidTipClickListener {
            override fun launchSceneInvalidDialogActivity() {
                SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(activity, false)
            }

        })
        // This order fixes the absolute positions: automations, then empty item, then invalid tip.
        // The position arithmetic in SpanCountResolver and resizePadding assumes it.
        val list = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>().apply {
            add(normalAutomationAdapter!!)
            add(emptyAdapter!!)
            add(invalidTipAdapter!!)
        }
        val concatAdapter = ConcatAdapter(*list.toTypedArray())
        // Appended after the tip, so the label position follows invalidTipPos or the last
        // automation.
        editLabelAdapter?.let {
            concatAdapter.addAdapter(it)
        }
        // The filter is placed at index 0, shifting every other absolute position by one, and only
        // when whole-house is supported.
        if (isSupportWholeHouse) {
            filterAdapter?.let {
                concatAdapter.addAdapter(0, it)
            }
        }

        // Extension adapters go last. Their span sizes come from onSpaceSpanSizeLookupPair in
        // SpanCountResolver.
        sceneHomePageExt?.let {
            it.onListRvConfig(binding.rvNormalLinkage)?.forEach { adapter ->
                concatAdapter.addAdapter(adapter)
            }
        }

        binding.layoutRoomFilter.rvRoomFilter.let { rv ->
            roomFilterAdapter = RoomFilterAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnRoomClickListener {
                override fun onClick(roomId: Long, position: Int) {
                    viewModel.updateRoomFilter(roomId, position)
                }

            })
            rv.adapter = roomFilterAdapter
            rv.addItemDecoration(HorizontalItemDecoration(binding.root.context))
        }

        binding.layoutRoomFilter.ivDeviceFilter.setOnClickListener(OptimizeAutomationClickListener(this, 1))

        val shouldShowAsPadLandscape = PadWrapperUtil.showAsPadLandScape()
        // The span count depends on pad landscape mode and the given config key. The same key is
        // passed to the layout observers below so they can recompute it.
        val spanCount = PadSceneUtil.getSpanCount(
            shouldShowAsPadLandscape,
            requireActivity(),
            true,
            "homepage_scene_auto_card_span_count"
        )
        val manager = GridLayoutManager(requireActivity(), spanCount)
        // Lets full-width items such as the empty view, tip, label and filter span every column.
        manager.spanSizeLookup = createSpanCountResolver(spanCount)
        binding.rvNormalLinkage.let {
            // With no item animator, RecyclerView runs no insert, remove or change animations.
            it.itemAnimator = null
            it.layoutManager = manager
            // Item spacing is 20dp in pad landscape, 10dp otherwise.
            it.addItemDecoration(createItemDecoration(PadWrapperUtil.showAsPadLandScape()))
            it.adapter = concatAdapter

            // Split mode uses a global layout observer given the span resolver factory. Otherwise
            // a folding-screen observer is registered once and also gets the decoration factory,
            // so it can rebuild both for a new size.
            if (PadWrapperUtil.isSplitMode(requireContext())) {
                splitLayoutObserver = SplitLayoutObserver(
                    requireActivity(),
                    it,
                    "homepage_scene_auto_card_span_count",
                    ::createSpanCountResolver
                ).also { observer ->
                    it.viewTreeObserver.addOnGlobalLayoutListener(observer)
                }
            } else {
                L.d(TAG, "onViewCreated. frag: ${it.hashCodeHexStr()}")
                if (!isListenerInit()) {
                    L.d(TAG, "registerSafeSizeOnChange once when onViewCreated.")
                    listener = FoldingScreenLayoutObserver(
                        requireActivity(),
                        binding.rvNormalLinkage,
                        "homepage_scene_auto_card_span_count",
                        ::createSpanCountResolver,
                        ::createItemDecoration
                    )
                    LargeScreen.registerSafeSizeOnChange(listener!!)
                }
            }
        }

        // Sends an exposure event per visible automation card. bindingAdapterPosition is the index
        // inside normalAutomationAdapter, not the concat list. For example, with the filter at
        // absolute 0, absolute 3 maps to binding 2. The range check skips NO_POSITION (-1) and
        // positions beyond a shrunk list.
        val exposeUtil = ExposeUtil()
        exposeUtil.setRecyclerItemExposeListener(
            binding.rvNormalLinkage,
            object : OptimizeOnItemExposeExtListener {
                override fun onItemViewVisibleExt(
                    logicVisible: Boolean,
                    position: Int,
                    visibleView: View
                ) {
                    val viewHolder = binding.rvNormalLinkage.getChildViewHolder(visibleView)
                    if (viewHolder is NormalAutomationViewHolder) {
                        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                        val absoluteAdapterPosition = viewHolder.absoluteAdapterPosition
                        L.d(
                            TAG,
                            "position: $position viewHolder is NormalAutomationViewHolder, and bindingAdapterPosition: $bindingAdapterPosition, absoluteAdapterPosition: $absoluteAdapterPosition"
                        )
                        val automationList = normalAutomationAdapter?.currentList
                        if (automationList != null && (bindingAdapterPosition in 0 until automationList.size)) {
                            val automation = automationList[bindingAdapterPosition]
                            AnalysisUtil.eventMap(
                                "thing_f9grd52o3xis1ppvnixe526ydk1mu1ce",
                                automation.normalScene.generateBuryingPointData(bindingAdapterPosition)
                            )
                        }
                    }
                }
            }
        )

        viewModel.apply {
            // Collectors live in the view lifecycle scope and end when the view is destroyed. The
            // first two run once the view is created, while the launchWhenStarted ones suspend
            // below STARTED.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                refreshInvalidAutomationCount.collect {
                    // The tip adapter receives one item carrying the invalid count, none when there are none.
                    invalidTipAdapter?.let { adapter ->
                        adapter.submitList(if (it.isNullOrEmpty()) listOf() else listOf(it.size))
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // A new collector handles each emission. Padding is then recomputed because the
                // empty item may have appeared or gone.
                combineSelectionNormalAutomationList.collect {
                    AutomationListCollector(this@OptimizeAutomationListFragment).emit(it)
                    L.d(TAG, "resizePadding, onNormalAutomationList is change.")
                    resizePadding(showCollectView, showRecommendView)
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                selectedConditionsBean.collect {
                    FilterBeanCollector(this@OptimizeAutomationListFragment).emit(it)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                deviceDataList.collect {
                    DeviceFilterIconCollector(this@OptimizeAutomationListFragment).emit(it)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                roomFilterDatas.collect {
                    RoomFilterCollector(this@OptimizeAutomationListFragment).emit(it)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                navigationActions.collect {
                    // Navigation actions run against the activity and this fragment's child
                    // fragment manager.
                    it.navigation(requireActivity(), childFragmentManager)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Only showRecommendView changes here. showCollectView is passed on unchanged.
                recommendAutomationList.collect {
                    L.d(TAG, "resizePadding, recommend automation list change.")
                    showRecommendView = it.isNotEmpty()
                    resizePadding(showCollectView, showRecommendView)
                }
            }
        }
        // The page tracking event is sent after all setup is done.
        serviceOf(AutoPageTrackService::class)?.event(this, true)
    }

    private fun initPad() {
        // In pad landscape the room filter bar gets the fixed thing_dp_49 height. Otherwise it
        // wraps its content.
        val landscape = ThingPadUtil.isPadLandScapeMode()
        val normalHeight =
            resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_34)
        val bigHeight =
            resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_49)
        binding.layoutRoomFilter.clRoomFilter.layoutParams.height =
            if (landscape) bigHeight else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun isListenerInit(): Boolean {
        return listener != null
    }

    /**
     * Also passed as a factory to FoldingScreenLayoutObserver so it can rebuild the decoration
     * when the pad mode changes.
     */
    private fun createItemDecoration(isPadMode: Boolean): SceneGridItemDecoration {
        val space = UIUtil.dp2px(requireActivity(), if (isPadMode) 20F else 10F)
        return SceneGridItemDecoration(requireActivity(), space)
    }

    /**
     * Passed as a function reference to both layout observers, so each can build a resolver for a
     * new span count.
     */
    private fun createSpanCountResolver(spanCount: Int): SpanCountResolver {
        return SpanCountResolver(spanCount)
    }

    /**
     * The parameters shadow the fields of the same name. `this.` refers to the previous values,
     * and the bare names refer to the new ones.
     */
    private fun resizePadding(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        val hasFilterItem = isSupportWholeHouse && filterAdapter != null
        // Must be read before the fields are overwritten below, or the old and new states could
        // not be compared.
        val hasOldRecommend = this.showCollectView || this.showRecommendView
        this.showCollectView = showCollectView
        this.showRecommendView = showRecommendView
        val hasRecommend = showCollectView || showRecommendView
        // Stops when recommend content has just gone. For example, a previous showRecommendView of
        // true and a new false returns here. It also stops when the empty adapter is missing or
        // has no item.
        if ((!hasRecommend && hasOldRecommend) || (emptyAdapter?.itemCount ?: 0) == 0) return
        val pos = if (hasFilterItem) 1 else 0
        // The empty item sits at 0, or at 1 behind the filter. If that position holds another
        // holder type or is not laid out, the cast gives null and nothing is resized.
        val empty = binding.rvNormalLinkage.findViewHolderForAdapterPosition(pos) as? EmptyViewHolder
        empty?.let { scene ->
            val emptyH = scene.itemView as? LinearLayout ?: return
            L.d(TAG, "emptyView.h: ${emptyH.measuredHeight}")

            // A view not yet measured has height 0. The resize is then deferred to
            // ResizeEmptyHListener until a height is known.
            if (emptyH.measuredHeight > 0) {
                // isAdded is checked first because requireActivity throws when the fragment is
                // detached.
                if (isAdded) {
                   ViewUtil.resizePadding(requireActivity(), emptyH, hasRecommend, hasFilterItem)
                } else {
                    L.w(TAG,  "resizePadding, fragment is not added, skip resize.")
                }
            } else {
                ResizeEmptyHListener(
                    this@OptimizeAutomationListFragment,
                    emptyH,
                    hasRecommend,
                    hasFilterItem
                ).registerListener()
            }
        }
    }

    /**
     * Recomputes the full-width positions from the current adapter sizes on every call. Those
     * positions span all columns, while other positions ask the extension and default to 1.
     */
    inner class SpanCountResolver(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val hasFilterItem = isSupportWholeHouse && filterAdapter != null
            val rawDataSize = normalAutomationAdapter?.currentList?.size ?: 0
            // The invalid count is read from the view model's current value, not the tip adapter.
            // hasInvalidManualItem is only logged.
            val invalidListSize = viewModel.refreshInvalidAutomationCount.value?.size ?: 0
            val invalidTipSize = invalidTipAdapter?.currentList?.size ?: 0
            val hasInvalidManualItem = invalidTipSize > 0

            var invalidTipPos: Int? = null
            val filterPos: Int? = if (hasFilterItem) 0 else null
            // The empty item exists only when there are no automations. It sits behind the filter
            // if there is one.
            val emptyPos: Int? = if (rawDataSize == 0) {
                if (hasFilterItem) 1 else 0
            } else {
                null
            }
            var labelPos: Int? = null

            // Example: no filter, 3 automations, invalid items and a label adapter give
            // invalidTipPos 3 and labelPos 4. With no automations and a filter, the positions are
            // filterPos 0, emptyPos 1 and invalidTipPos 2.
            if (invalidListSize > 0) { // 存在失效智能
                invalidTipPos = if (rawDataSize > 0) {
                    if (hasFilterItem) 1 + rawDataSize else rawDataSize
                } else {
                    if (hasFilterItem) 2 else 1
                }
                if (editLabelAdapter != null && rawDataSize > 0)
                    labelPos = invalidTipPos + 1
            } else {
                // Without invalid items, the label directly follows the last automation. For
                // example, 3 automations and a filter put it at 4.
                if (editLabelAdapter != null && rawDataSize > 0)
                    labelPos = if (hasFilterItem) 1 + rawDataSize else rawDataSize
            }
            // The array holds nullable slots. An Int position never equals null, so absent items
            // never match.
            val spanSizeRet = when (position) {
                in arrayOf(labelPos, invalidTipPos, emptyPos, filterPos) -> {
                    spanCount
                }
                else -> {
                    // A pair whose first value is true means the extension claims the position,
                    // and its second value is the span. Otherwise, or with no extension, the span
                    // is 1.
                    val pair = sceneHomePageExt?.onSpaceSpanSizeLookupPair(position, spanCount, rawDataSize, invalidListSize, filterPos, labelPos)
                    if (pair?.first == true) {
                        pair.second
                    } else {
                        1
                    }
                }
            }
            L.d(
                TAG,
                "getSpanSize, position: $position, spanCount: $spanSizeRet. invalidTipPos: $invalidTipPos, emptyPos: $emptyPos, filterPos: $filterPos. automationListSize: $rawDataSize, invalidAutomationListSize: $invalidListSize, invalidManualItemExist: $hasInvalidManualItem"
            )
            return spanSizeRet
        }

    }

    companion object {
        /**
         * Also returned by getPageName.
         */
        const val TAG = "OptimizeAutomationListFragment_"
        const val TAG_SUBMIT = "${TAG}-submit"

        /**
         * Opens the device filter dialog on the activity's fragment manager, tagged with its class
         * name. It is preselected with the checked device ids, or null when the V2 conditions have
         * none.
         */
        @JvmStatic
        fun onFilterIconClick(fragment: OptimizeAutomationListFragment, view: View?) {
            DeviceFilterDialogFragment.newInstance(
                SceneType.SCENE_TYPE_AUTOMATION,
                fragment.viewModel.selectedConditionsBeanV2.value?.checkedDeviceIds?.toList()
            ).show(fragment.requireActivity().supportFragmentManager, DeviceFilterDialogFragment::class.java.name)
        }
    }
}
