/*
 * Shows the home page's one-tap (manual) scene list as a grid fed by a ConcatAdapter, which stacks
 * the scene cards, an empty-state row, an invalid-scene tip row and any adapters the home-page
 * extension supplies, with a horizontal room filter strip above it. onCreate fetches the optional
 * extension and the whole-house flag, and onViewCreated uses both to assemble adapters, span sizes
 * and filter visibility. Data arrives from the activity-scoped ManualListViewModel through flows
 * collected in the view lifecycle and passed on to collector classes. SpanCountResolverM
 * recomputes full-width positions from current adapter sizes, so its offsets must follow the
 * adapter order built in onViewCreated.
 */
package com.calverex.smart.scene.home.optimize

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.MainThread
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.manual.DiffNormalScene
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.manual.NormalManualViewHolder
import com.calverex.smart.scene.home.manual.OnManualLongClickListener
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 优化首页一键执行 Fragment.
 */
@AndroidEntryPoint
class OptimizeManualListFragment : Hilt_OptimizeManualListFragment() {

    /**
     * Looked up once, when the fragment is constructed; if no service is registered this is null
     * and whole-house support counts as off.
     */
    private val wholeHouseService: AbsWholeHouseService? =
        MicroContext.findServiceByInterface(AbsWholeHouseService::class.java.name)

    /**
     * Set in onCreate and read afterwards: it decides whether the filter adapter is inserted,
     * whether the room strip can show, and the one-row offset used by resizePadding and
     * SpanCountResolverM.
     */
    private var isSupportWholeHouse = false

    /**
     * Filled in onCreate from the recommend service; it gets list lifecycle callbacks, may append
     * adapters and may override span sizes.
     */
    private var sceneHomePageExt: ISceneHomePageExt? = null

    /**
     * Assigned in onCreateView; reading it earlier throws, and the listeners and coroutines
     * started in onViewCreated all go through it.
     */
    lateinit var binding: OptimizeLinkageListFragmentBinding
    /**
     * Scoped to the hosting activity, so filter and list state outlive a recreated view of this
     * fragment.
     */
    internal val viewModel: ManualListViewModel by activityViewModels()

    /**
     * Rebuilt in every onViewCreated and placed first in the concat adapter, so its positions
     * start at 0 unless a filter row is inserted ahead of it.
     */
    var normalManualAdapter: NormalManualAdapter? = null
    /**
     * If non-null when onViewCreated runs, it is appended after the invalid tip adapter;
     * SpanCountResolverM then gives its row the full width.
     */
    var editLabelAdapter: EditLabelAdapter? = null
    var invalidTipAdapter: InvalidTipAdapter? = null
    var emptyAdapter: EmptyAdapter? = null

    /**
     * When non-null and whole-house is supported, it goes in at index 0 of the concat adapter,
     * which shifts every other row down by one; resizePadding and SpanCountResolverM compute that
     * same offset.
     */
    @Deprecated("Deprecated in Scenario 2.0, always null now.")
    var filterAdapter: LinkageFilterAdapter? = null

    /** 房间过滤 */
    var roomFilterAdapter: RoomFilterAdapter? = null

    override fun getPageName(): String {
        return TAG
    }

    /**
     * The extension is created once per fragment instance, not per view, so it survives view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provideSceneHomePageImpl: ISceneHomePageExt? =
            recommendService?.provideSceneHomePageImplV2()
        provideSceneHomePageImpl?.onInit(this@OptimizeManualListFragment, SceneType.SCENE_TYPE_MANUAL.type)

        (provideSceneHomePageImpl as? DefaultLifecycleObserver)?.let {
            // Tied to the fragment lifecycle rather than the view lifecycle, and removed again in
            // onDestroy.
            lifecycle.addObserver(it)
        }
        sceneHomePageExt = provideSceneHomePageImpl
        // A missing service or a null answer both yield false.
        isSupportWholeHouse = wholeHouseService?.isSupportWholeHouse()?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the fragment framework adds the root view
        // itself.
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        // The extension gets the RecyclerView before any layout manager or adapter is set, since
        // onViewCreated sets those later.
        sceneHomePageExt?.onListRvCreate(binding.rvNormalLinkage)
        // Must come after binding is assigned, because it resizes the room filter strip from the
        // binding.
        initPad() // 初始化大屏
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        (sceneHomePageExt as? DefaultLifecycleObserver)?.let {
            lifecycle.removeObserver(it)
        }
    }

    /**
     * Undoes the per-view registrations from onViewCreated. The isInitialized guard is needed
     * because in split mode the lateinit listener is never assigned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (isListenerInit) {
            LargeScreen.unregisterSafeSizeOnChange(listener)
        }
        splitLayoutObserver?.let {
            requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        // Cleared so the next view starts without an observer and registers a new one only if it
        // is again in split mode.
        splitLayoutObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sceneHomePageExt?.onViewCreated(view, savedInstanceState)

        normalManualAdapter = NormalManualAdapter(OptimizeManualSceneClickListener(this),
            object : OnManualLongClickListener {
                // A long press opens the sort screen for manual scenes, starting from the pressed
                // scene's id.
                override fun onManualLongClick(sceneId: String, pos: Int, absPos: Int) {
                    L.i(TAG, "onManualLongClick, sceneId: $sceneId, pos: $pos, absPos: $absPos.")
                    SceneSortActivity.launchSceneSort(requireActivity(), SceneType.SCENE_TYPE_MANUAL, sceneId)
                }

            }).apply {
            // 有新项插入时，滚动RecyclerView到第0位。
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Inserting several items at once (for example 3) jumps straight to the top;
                // inserting a single item smooth-scrolls there, so the new card comes into view at
                // position 0.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    L.d(
                        TAG,
                        "NormalManualAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount."
                    )
                    if (itemCount > 1) {
                        binding.rvNormalLinkage.scrollToPosition(0)
                        return
                    }
                    binding.rvNormalLinkage.smoothScrollToPosition(0)
                }
            })
        }
        emptyAdapter = EmptyAdapter(
            SceneType.SCENE_TYPE_MANUAL.type,
            object : OnSceneAddClickListener {
                // Logs an analytics event carrying the tab, the current relation id and the button
                // position, then opens the creation guide if the construct service is present.
                override fun launchAddScene() {
                    // 上报添加场景点击事件后打开场景创建引导页
                    val map = LinkedHashMap<String, String>()
                    map["tab_from"] = "4"
                    map["homeId"] = RelationUtil.getRelationId().toString()
                    map["position"] = "mainButton"
                    AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", map)
                    MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(requireContext())
                }
            },
            object : View.OnAttachStateChangeListener {
                // Each time the empty row attaches, padding is recomputed from the last remembered
                // collect and recommend flags, because a recycled or rebound row loses its earlier
                // sizing.
                override fun onViewAttachedToWindow(v: View) {
                    resizePadding(showCollectView, showRecommendView)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        // Tapping the tip row opens the invalid-scene dialog activity for manual scenes.
        invalidTipAdapter = InvalidTipAdapter(SceneType.SCENE_TYPE_MANUAL.type) {
            //处理点击失效场景
            SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(
                activity,
                true
            )
        }
        // Adapter order decides positions: scene cards, then the empty row, then the invalid tip,
        // then the edit label, then extension adapters. SpanCountResolverM assumes exactly this
        // layout.
        val concatAdapter = ConcatAdapter(normalManualAdapter, emptyAdapter, invalidTipAdapter)
        editLabelAdapter?.let {
            concatAdapter.addAdapter(it)
        }
        if (isSupportWholeHouse) {
            filterAdapter?.let { concatAdapter.addAdapter(0, it) }
        }
        // Extension adapters always come last, so they never shift the positions computed for the
        // built-in rows.
        sceneHomePageExt?.onListRvConfig(binding.rvNormalLinkage)?.forEach { adapter ->
            concatAdapter.addAdapter(adapter)
        }

        // 房间过滤
        val rvRoomFilter = binding.layoutRoomFilter.rvRoomFilter
        // A room tap sends the room id and its strip position to the view model, which then emits
        // new roomFilterDatas and list data that the collectors below consume.
        roomFilterAdapter = RoomFilterAdapter(SceneType.SCENE_TYPE_MANUAL.type) { roomId, position ->
            viewModel.updateRoomFilter(roomId, position)
        }
        rvRoomFilter.adapter = roomFilterAdapter
        rvRoomFilter.addItemDecoration(HorizontalItemDecoration(binding.root.context))
        // 设备筛选
        binding.layoutRoomFilter.ivDeviceFilter.setOnClickListener(OptimizeManualClickListener(this, 1))
        // [包含已折叠/展开的] 真正展示中的列数.
        val isPadLand = PadWrapperUtil.showAsPadLandScape()
        // The column count depends on pad landscape mode and the activity and is read under the
        // given key; the same count is used for the layout manager and the span lookup.
        val spanCount = PadSceneUtil.getSpanCount(
            isPadLand,
            requireActivity(),
            true,
            "homepage_scene_one_click_span_count"
        )
        binding.rvNormalLinkage.apply {
            // With no item animator, list changes are drawn immediately, without animation.
            itemAnimator = null

            val gridLayoutManager = GridLayoutManager(requireActivity(), spanCount)
            // Rows that SpanCountResolverM marks as full-width take spanCount columns; ordinary
            // cards take one column unless the extension says otherwise.
            gridLayoutManager.spanSizeLookup = createSpanCountResolver(spanCount)

            layoutManager = gridLayoutManager
            addItemDecoration(createItemDecoration(PadWrapperUtil.showAsPadLandScape()))
            adapter = concatAdapter

            // Split mode is also large screen mode, but it is handled here separately.
            if (PadWrapperUtil.isSplitMode(requireContext())) {
                // Kept in a field so onDestroyView can take it off the global layout listeners; it
                // re-resolves columns through the given resolver when the layout changes.
                splitLayoutObserver = SplitLayoutObserver(
                    requireActivity(),
                    this,
                    "homepage_scene_one_click_span_count",
                    OptimizeManualListFragmentOnViewCreated12SpanCountResolver2(this@OptimizeManualListFragment)
                ).also { this.viewTreeObserver.addOnGlobalLayoutListener(it) }
            }
            else {
                L.d(TAG, "onViewCreated. frag: " + hashCodeHexStr())
                // The listener of an earlier view was unregistered in onDestroyView.
                L.d(TAG, "registerSafeSizeOnChange once when onViewCreated.")
                // 折叠屏适配
                listener = FoldingScreenLayoutObserver(
                    requireActivity(), this, "homepage_scene_one_click_span_count",
                    OptimizeManualListFragmentOnViewCreated12SpanCountResolver3(this@OptimizeManualListFragment),
                    OptimizeManualListFragmentOnViewCreated12ItemDecoration4(this@OptimizeManualListFragment)
                )
                LargeScreen.registerSafeSizeOnChange(listener)
            }

        }

        // 列表项曝光上报
        ExposeUtil().setRecyclerItemExposeListener(binding.rvNormalLinkage, object: OptimizeOnItemExposeExtListener {
            override fun onItemViewVisibleExt(logicVisible: Boolean, position: Int, visibleView: View) {
                // Only scene card holders are reported; empty, tip, filter and extension rows fall
                // through without logging.
                binding.rvNormalLinkage.getChildViewHolder(visibleView)?.let { it ->
                    if (it is NormalManualViewHolder) {
                        // bindingAdapterPosition is relative to normalManualAdapter alone, so it
                        // indexes currentList directly even when a filter row sits at absolute
                        // position 0. Out-of-range values, such as -1 for a detached holder, are
                        // skipped.
                        val bindingAdapterPosition = it.bindingAdapterPosition
                        val absoluteAdapterPosition = it.absoluteAdapterPosition
                        L.d(TAG, "position: $position " +
                                "viewHolder is NormalManualViewHolder, and bindingAdapterPosition: $bindingAdapterPosition, absoluteAdapterPosition: $absoluteAdapterPosition")
                        normalManualAdapter?.currentList?.let {
                            if (bindingAdapterPosition in it.indices) {
                                // Each entry of currentList is expected to be a DiffNormalScene;
                                // any other type would throw here.
                                val normalScene = (it[bindingAdapterPosition] as DiffNormalScene).normalScene
                                val generateBuryingPointData = normalScene.generateBuryingPointData(bindingAdapterPosition)
                                AnalysisUtil.eventMap("thing_f9grd52o3xis1ppvnixe526ydk1mu1ce", generateBuryingPointData)
                            }
                        }
                    }
                }
            }

        })

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshInvalidManualCount.collect {
                // Reads the flow's current value instead of the emitted item; a null value counts
                // as zero invalid scenes.
                val invalidManualSize = viewModel.refreshInvalidManualCount.value?.size ?: 0
                // 0 or less gives no tip row; otherwise the row carries the count (the capped text,
                // "99+" for 150, is not shown by the tip, which formats a number).
                val invalidSceneCount: String? = when {
                    invalidManualSize <= 0 -> {
                        null
                    }

                    invalidManualSize > 99 -> {
                        "99+"
                    }

                    else -> {
                        invalidManualSize.toString()
                    }
                }
                // A positive count submits a one-element list holding the raw number (150 gives
                // listOf(150)); zero or less submits an empty list, which removes the tip row.
                invalidTipAdapter?.submitList(invalidSceneCount?.let {
                    listOf(invalidManualSize)
                } ?: listOf())
            }
        }
        // Every combined scene list is passed to a new collector bound to this fragment, which
        // applies it to the list.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.combineSelectionNormalManualList.collect { list ->
                OptimizeManualListFragmentOnViewCreated15Collector(this@OptimizeManualListFragment).emit(list)
            }
        }
        // Gated on STARTED, so condition updates wait while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectedConditionsBean.collect {
                OptimizeManualListFragmentOnViewCreated16Collector(this@OptimizeManualListFragment).emit(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.deviceDataList.collect {
                OptimizeManualListFragmentOnViewCreated17Collector(this@OptimizeManualListFragment).emit(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Null emissions are dropped. The strip shows only when rooms exist and whole-house is
            // supported, and a non-empty room list also clears the selected state of the device
            // filter icon.
            viewModel.roomFilterDatas.filterNotNull().collect {
                binding.layoutRoomFilter.clRoomFilter.visibility =
                    if (it.isNotEmpty() && isSupportWholeHouse) View.VISIBLE else View.GONE
                if (it.isNotEmpty()) {
                    binding.layoutRoomFilter.ivDeviceFilter.isSelected = false
                }
                OptimizeManualListFragmentOnViewCreated18Collector(this@OptimizeManualListFragment).emit(it)
            }
        }

        lifecycleScope.launch {
            // The block restarts on every move to STARTED and is cancelled on STOPPED, tied to the
            // view's lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showAddGuidePanelFlow.collect { _ ->
                }
            }
        }

        // 我的推荐
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.recommendManualList.collect {
                // The collect flag is kept as it was; only the recommend flag follows whether
                // recommendations exist.
                resizePadding(showCollectView, it.isNotEmpty())
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted { subscribeNavigationActions() }

        // Reports the page to the tracking service, if one is registered.
        serviceOf<AutoPageTrackService>()?.event(this, true)
    }

    /**
     * Remember the flags from the last resizePadding call; the next call compares against them
     * before overwriting.
     */
    private var showCollectView = false
    private var showRecommendView = false
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @MainThread
    private fun resizePadding(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        val filterOffset: Int = if (isSupportWholeHouse && filterAdapter != null) 1 else 0
        val allViewShowOne = showCollectView || showRecommendView
        val  allViewHide = this.showCollectView.not() && this.showRecommendView.not()
        this.showCollectView = showCollectView
        this.showRecommendView = showRecommendView
        if (allViewShowOne || allViewHide) {
            // The empty row is looked up at filterOffset, where it sits when the scene list is
            // empty; if that holder is missing or of another type, the casts yield null and
            // nothing changes.
            if ((emptyAdapter?.itemCount ?: 0) != 0) {
                (binding.rvNormalLinkage.findViewHolderForAdapterPosition(filterOffset)
                        as? EmptyViewHolder)?.itemView.let {
                        val emptyView = it as? LinearLayout
                        if (emptyView != null) {
                            L.d(TAG, "emptyView.h: ${emptyView.measuredHeight}")
                            // A height of zero means the row is not measured yet, so the resize is
                            // handed to ResizeEmptyHListener with the same arguments.
                            if (emptyView.measuredHeight <= 0) {
                                ResizeEmptyHListener(
                                    this@OptimizeManualListFragment,
                                    emptyView,
                                    allViewShowOne,
                                    filterOffset != 0
                                )
                                    .registerListener()
                            } else {
                                // requireActivity would throw once the fragment is detached, so
                                // the resize is skipped then.
                                if (isAdded) {
                                    ViewUtil.resizePadding(
                                        requireActivity(),
                                        emptyView,
                                        allViewShowOne,
                                        filterOffset != 0
                                    )
                                } else {
                                    L.w(TAG, "resizePadding, fragment is not added, skip resize.")
                                }
                            }
                        }
                    }
            }
        }
    }

    private fun initPad() {
        // In pad landscape the room filter strip gets the fixed height of the thing_dp_49
        // dimension; otherwise it wraps its content.
        val isLand = ThingPadUtil.isPadLandScapeMode()
        val paddingLeft =
            resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_34)
        val paddingTop =
            resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_49)

        binding.layoutRoomFilter.clRoomFilter.apply {
            if (isLand) {
                layoutParams.height = paddingTop
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Resolved lazily on first access, which happens in onCreate; null when no service is
     * registered.
     */
    private val recommendService: SceneRecommendService? by lazy {
        MicroContext.findServiceByInterface<SceneRecommendService>(
            SceneRecommendService::class.java.name
        )
    }

    private val isListenerInit: Boolean
        get() {
            // Lets onDestroyView tell whether the lateinit listener was ever assigned.
            return ::listener.isInitialized
        }

    /**
     * 折叠屏
     */
    private lateinit var listener: ISafeSizeScreenOnChangeListener

    private var splitLayoutObserver: SplitLayoutObserver? = null

    /**
     * Gives full-width rows the whole grid width and ordinary scene cards one column, unless the
     * extension supplies a span.
     */
    inner class SpanCountResolverM(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Recomputed on every call from the live adapter sizes. With no filter, 5 scenes, a tip
         * row and an edit label: invalidTipPos=5 and editLabelPos=6, both full width, and
         * positions 0–4 ask the extension or default to 1. With 0 scenes and a tip row: emptyPos=0
         * and invalidTipPos=1.
         */
        override fun getSpanSize(position: Int): Int {
            // To determine whether {@link LinkageFilterAdapter} is visible, so the offset.
            val offset: Int = if (isSupportWholeHouse && filterAdapter != null) 1 else 0

            val manualListSize = normalManualAdapter?.currentList?.size ?: 0
            val invalidManualListSize: Int = viewModel.refreshInvalidManualCount.value?.size ?: 0

            val invalidTipItemExist = (invalidTipAdapter?.currentList?.size ?: 0) > 0

            // 注意：SpanSizeLookup是否会生效，与 RecyclerView.LayoutManager 有关。 只有 GridLayoutManager 中生效。
            var invalidTipPos: Int? = null
            var editLabelPos: Int? = null
            var emptyPos: Int? = null
            // The filter row, when present, always occupies position 0.
            var filterPos: Int? = if (offset != 0) 0 else null

            // 注意：
            // 1. invalid > 0.
            // 2. - empty > 0 时，同时展示invalid和edit.
            // 3. - empty <= 0 时，仅展示invalid.
            // 4. invalid <= 0, 参考原有逻辑.
            if (invalidTipItemExist) {
                invalidTipPos = if (manualListSize > 0) {
                    manualListSize + offset
                } else {
                    // With no scenes, the empty row takes position offset, so the tip follows one
                    // row later.
                    1 + offset
                }
                editLabelPos = if (editLabelAdapter != null && manualListSize > 0) {
                    invalidTipPos + 1
                } else null
            } else if (editLabelAdapter != null && manualListSize > 0) {
                editLabelPos = manualListSize + offset
            }

            // emptyAdapter位于filterAdapter下方：当filter, empty共存时，empty后移.
            if (manualListSize == 0) {
                // The empty row exists only when there are no scene cards, and it sits just below
                // the filter row.
                emptyPos = offset
            }

            var result: Int
            if (position == editLabelPos ||
                position == invalidTipPos ||
                position == emptyPos ||
                position == filterPos
            ) {
                // 失效场景 item 跨行展示
                result = spanCount
            } else {
                // h 和 emp是相互独立的view, 注意适配私有逻辑.
                val ext: Pair<Boolean, Int>? = sceneHomePageExt?.onSpaceSpanSizeLookupPair(
                    position,
                    spanCount,
                    manualListSize,
                    invalidManualListSize,
                    filterPos,
                    editLabelPos
                )

                // The extension answers (handled, span); a null pair or handled=false falls back
                // to one column.
                result = if (ext != null && ext.first) ext.second else 1
            }

            L.d(TAG, "getSpanSize, position: $position, spanCount: $result. invalidTipPos: $invalidTipPos, emptyPos: $emptyPos, filterPos: $filterPos. manualListSize: $manualListSize, invalidManualListSize: $invalidManualListSize, invalidManualItemExist: $invalidTipItemExist")
            return result
        }
    }

    companion object {
        const val TAG = "OptimizeManualListFragment_"
        const val TAG_SUBMIT = "${TAG}-submit"

        @JvmStatic
        fun onDeviceFilterClick(fragment: OptimizeManualListFragment, view: View?) {
            DeviceFilterDialogFragment.newInstance(
                SceneType.SCENE_TYPE_MANUAL,
                fragment.viewModel.selectedConditionsBeanV2.value?.checkedDeviceIds?.toList()
            ).show(fragment.requireActivity().supportFragmentManager, DeviceFilterDialogFragment::class.java.name)
        }
    }

    /**
     * Item spacing is 20 dp in pad landscape and otherwise the theme's P3 dimension, converted to
     * pixels for the current activity.
     */
    fun createItemDecoration(isPadLandScapeMode: Boolean): SceneGridItemDecoration {
        return SceneGridItemDecoration(
            requireActivity(),
            UIUtil.dp2px(requireActivity(), if (isPadLandScapeMode) 20f else ThingTheme.getDimen("P3"))
        )
    }

    /**
     * Used in onViewCreated and by the resize callbacks, so every layout manager gets a resolver
     * with a matching column count.
     */
    fun createSpanCountResolver(spanCount: Int): SpanCountResolverM {
        return SpanCountResolverM(spanCount)
    }
}
