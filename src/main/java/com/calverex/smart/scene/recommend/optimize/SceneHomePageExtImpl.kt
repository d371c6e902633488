/*
 * Builds and feeds the recommendation and collected-scene sections of the scene home page's list,
 * and decides how many grid spans each position takes. onInit must run first to store the host
 * fragment, the scene type, the view model and the exposure service. onViewCreated then creates
 * the four adapters and starts pushing view-model data into them, and onListRvConfig hands those
 * adapters to the list. onListRvCreate stores the RecyclerView that onStart later uses to attach
 * either a split-mode layout observer or a safe-size screen listener, and onStop removes both. The
 * span lookups compute recommendSpanCount once from the window width and share that cached value.
 */
package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OptimizeOnItemExposeExtListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListTitleAdapter
import com.calverex.smart.scene.recommend.list.RecommendListViewHolder
import com.calverex.smart.scene.recommend.list.RecommendListViewModel
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil

class SceneHomePageExtImpl : ISceneHomePageExt, DefaultLifecycleObserver {

    /**
     * Looked up once when the object is constructed; if no AbsWholeHouseService is registered this
     * is null and isSupportWholeHouse falls back to false.
     */
    private val wholeHouseService: AbsWholeHouseService? = MicroContext.findServiceByInterface(AbsWholeHouseService::class.java.name)
    private val isSupportWholeHouse: Boolean = wholeHouseService?.isSupportWholeHouse() ?: false
    /**
     * Read once at construction, so it keeps its value after later screen changes; it feeds both
     * the span-count query and calculateSpanSize.
     */
    private val isPad: Boolean = PadWrapperUtil.showAsPadLandScape()

    /**
     * These lateinit adapters are created only in onViewCreated, so onListRvConfig, the data input
     * methods and calculateSpanSize (when the UI template is on) must not run before it.
     */
    private lateinit var collectTitleAdapter: RecommendListTitleAdapter
    private lateinit var recommendTitleAdapter: RecommendListTitleAdapter
    
    private lateinit var collectListAdapter: RecommendListAdapter
    private lateinit var recommendListAdapter: RecommendListAdapter

    /**
     * Set in onInit; while it is null, click exposure reporting is skipped through the safe call.
     */
    private var sceneRecommendExposureService: SceneRecommendExposureService? = null

    private var listener: ISafeSizeScreenOnChangeListener? = null
    private var splitLayoutObserver: RecommendSplitLayoutObserver? = null
    private lateinit var host: Fragment
    private var sceneType: Int? = null
    private var viewModel: RecommendListViewModel? = null
    /**
     * Cached card span count for recommendations; null means not yet computed, and both span
     * lookups then compute it from the decor view width. Internal visibility lets other classes in
     * the module read or reset it, and a reset makes the next lookup recompute it.
     */
    internal var recommendSpanCount: Int? = null
    /**
     * Set by onListRvCreate; onStart dereferences it with !!, so onListRvCreate must run before
     * onStart.
     */
    private var mRv: RecyclerView? = null

    companion object {
        const val TAG = "SceneHomePageExtImpl"
    }

    /**
     * ViewModelLazy resolves through the fragment's own store and factory, so repeated calls with
     * the same store return the existing RecommendListViewModel rather than creating a new one.
     */
    private fun createViewModel(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        extras: CreationExtras
    ): RecommendListViewModel {
        val lazy = ViewModelLazy(
            RecommendListViewModel::class,
            storeProducer = { store },
            factoryProducer = { factory },
            extrasProducer = { extras })
        return lazy.value
    }

    /**
     * Must precede every other callback: host is lateinit and read everywhere, and sceneType
     * chooses which flow onViewCreated collects.
     */
    override fun onInit(fragment: Fragment, type: Int) {
        this.sceneType = type
        this.host = fragment
        viewModel = createViewModel(fragment.viewModelStore, fragment.defaultViewModelProviderFactory, fragment.defaultViewModelCreationExtras)
        sceneRecommendExposureService = MicroContext.findServiceByInterface(SceneRecommendExposureService::class.java.name)
    }

    /**
     * On OEM builds the collected section comes before the recommendation section, which is the
     * order calculateSpanSize assumes when it places the collected list ahead of the recommended
     * one.
     */
    override fun onListRvConfig(listRv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>> {
        return if (ConfigUtil.isOem()) {
            listOf(
                // collect
                collectTitleAdapter,
                collectListAdapter,
                // recommend
                recommendTitleAdapter,
                recommendListAdapter
            )
        } else {
            listOf(
                recommendTitleAdapter,
                recommendListAdapter
            )
        }
    }

    /**
     * Whole-house support adds one leading filter slot through a non-null filterPos; only its
     * nullness matters downstream, not the value 0.
     */
    override fun onSpanSizeLookupPair(
        position: Int, spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int
    ): Pair<Boolean, Int> = onSpaceSpanSizeLookupPair(
        position, spanCount, sceneListSize, invalidSceneListSize, if (isSupportWholeHouse) 0 else null
    )

    /**
     * Forwards with editLabelPos null, so no edit-label slot is counted before the sections.
     */
    override fun onSpaceSpanSizeLookupPair(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int,
        filterPos: Int?
    ): Pair<Boolean, Int> = onSpaceSpanSizeLookupPair(
        position, spanCount, sceneListSize, invalidSceneListSize, filterPos, null
    )

    /**
     * Uses the old logic (isApp6_0NewLogic false): title rows are not singled out and only the
     * valid-item flag is returned, while the computed span size is discarded.
     */
    override fun onSpanSizeLookup(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int
    ): Boolean {
        // Computed on the first lookup and then reused, so later width changes only take effect
        // after recommendSpanCount is set back to null.
        if (!isRecommendSpanCountInitialized()) {
            recommendSpanCount = PadSceneUtil.getRecommendCardSpanCount(
                host.requireActivity(), isPad, host.requireActivity().window.decorView.width
            )
        }
        return calculateSpanSize(
            sceneListSize, invalidSceneListSize, position, spanCount, recommendSpanCount!!, false, isPad
        ).first
    }

    /**
     * New-logic entry point: title rows take the full row and, on pads, valid items may take a
     * fraction of the row.
     */
    override fun onSpaceSpanSizeLookupPair(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int,
        filterPos: Int?,
        editLabelPos: Int?
    ): Pair<Boolean, Int> {
        if (!isRecommendSpanCountInitialized()) {
            recommendSpanCount = PadSceneUtil.getRecommendCardSpanCount(
                host.requireActivity(), isPad, host.requireActivity().window.decorView.width
            )
        }
        return calculateSpanSize(
            sceneListSize, invalidSceneListSize,
            position, spanCount, recommendSpanCount!!,
            true, isPad,
            filterPos, editLabelPos
        )
    }

    private fun isRecommendSpanCountInitialized(): Boolean = recommendSpanCount != null

    /**
     * 计算 span size 的方法。
     *
     * @param sceneListSize 场景列表的大小。
     * @param invalidSceneListSize 无效场景列表的大小。
     * @param position 项在列表中的位置。
     * @param listSpanCount 列表的跨度计数。
     * @param recommendSpanCount 推荐场景的跨度计数。
     * @param isApp6_0NewLogic 是否使用 app 6.0 的新逻辑。
     * @param isPad 是否是平板设备。
     * @param filterPos 过滤器的位置。默认为 null。
     * @param editLabelPos 编辑标签的位置。默认为 null。
     * @return 返回一个布尔值表示是否是有效项，以及一个 int 值表示 span size。
     */
    private fun calculateSpanSize(
        sceneListSize: Int, invalidSceneListSize: Int,
        position: Int, listSpanCount: Int,
        recommendSpanCount: Int,
        isApp6_0NewLogic: Boolean, isPad: Boolean,
        filterPos: Int? = null, editLabelPos: Int? = null
    ): Pair<Boolean, Int> {
        // Both flags keep these defaults when the UI template is disabled, so every position is
        // then reported invalid with span size 1.
        var isValidItem = false
        // 是否是收藏/推荐列表的标题项，仅新逻辑下判断
        var isTitleItem: Boolean? = null
        // 判断是否可使用 uiTemplate 方案
        if (UIUtil.isUiTemplateEnabled("sceneRecommend")) {
            // 收藏列表的大小
            val collectListSize = collectListAdapter.currentList.size
            // 推荐列表的大小
            val recommendListSize = recommendListAdapter.currentList.size
            val drawerWithFilterCount = if (filterPos == null) 0 else 1
            // 场景列表为空时也占一个位置
            val sceneCount = if (sceneListSize <= 0) 1 else sceneListSize
            // Any number of invalid scenes collapses into a single slot.
            val invalidCount = if (invalidSceneListSize > 0) 1 else 0
            val drawableCount = if (editLabelPos == null) 0 else 1
            // 收藏列表：(筛选器) + (场景列表) + (失效卡片) + (编辑标签)
            val collectListPos: Int?
            // 收藏列表（含标题）的大小
            val collectListWithTitleSize: Int
            // Example: filterPos set, 5 scenes, 2 invalid, no edit label, 3 collected and 4
            // recommended give collectListPos 1+5+1+0=7, collectListWithTitleSize 4 and
            // recommendListPos 7+4=11; positions 7 and 11 are titles.
            if (collectListSize > 0) {
                collectListPos = drawerWithFilterCount + sceneCount + invalidCount + drawableCount
                collectListWithTitleSize = collectListSize + 1
            } else {
                collectListPos = null
                collectListWithTitleSize = 0
            }
            // 推荐列表：(筛选器) + (场景列表) + (失效卡片) + (编辑标签) + (收藏列表)
            val recommendListPos = if (recommendListSize > 0) {
                drawerWithFilterCount + sceneCount + invalidCount + drawableCount + collectListWithTitleSize
            } else {
                null
            }

            if (isApp6_0NewLogic) {
                // Under the old logic isTitleItem stays null, so titles fall through to the
                // valid-item branch.
                isTitleItem = recommendListPos == position || collectListPos == position
            }

            // Any position at or past the first section's title counts as valid, titles included,
            // since the recommended list follows the collected list.
            isValidItem = (recommendListPos != null && position >= recommendListPos) ||
                    (collectListPos != null && position >= collectListPos)
        }

        // 根据 isTitleItem、isValidItem 和 isPad 的值确定 spanSize
        val spanSize = if (isTitleItem == true) {
            // 标题项占满整行
            listSpanCount
        } else if (isValidItem) {
            // Example: listSpanCount 12 and recommendSpanCount 3 give 12/3=4 spans per card, three
            // cards per row; with recommendSpanCount 5, 12%5 is not 0 and the card takes the full
            // 12. A recommendSpanCount of 0 would throw ArithmeticException at the modulo.
            if (isApp6_0NewLogic && isPad) {
                // 新逻辑：且为平板（isApp6_0NewLogic && isPad）
                // 如果 listSpanCount 能被 recommendSpanCount 整除，则使用新的 spanCount
                if (listSpanCount % recommendSpanCount == 0) {
                    val newSpanCount = listSpanCount / recommendSpanCount
                    L.i(
                        TAG, "listSpanCount:$listSpanCount divides recommendSpanCount:$recommendSpanCount" +
                                ", use listSpanCount / recommendSpanCount=$newSpanCount."
                    )
                    newSpanCount
                } else {
                    L.e(TAG, "listSpanCount:$listSpanCount can‘t divides recommendSpanCount:$recommendSpanCount, use listSpanCount.")
                    listSpanCount
                }
            } else {
                // 旧逻辑/非平板：spanSize 为 listSpanCount
                listSpanCount
            }
        } else {
            // Positions ahead of the sections (filter, scenes, invalid card, edit label) take one
            // span each.
            1
        }
        // 返回结果
        return isValidItem to spanSize
    }

    /**
     * Only stores the reference; onStart and the exposure listener set up in onViewCreated read it
     * later.
     */
    override fun onListRvCreate(listRv: RecyclerView) {
        mRv = listRv
    }

    /**
     * Split mode and the safe-size listener are exclusive: the early return means only one of the
     * two mechanisms is set up per start.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // 平板分屏不使用折叠屏适配方案
        if (PadWrapperUtil.isSplitMode(host.requireContext())) {
            L.d(TAG, "addOnGlobalLayoutListener once when SplitMode.")
            splitLayoutObserver = RecommendSplitLayoutObserver(host.requireActivity(), mRv!!, this).also {
                host.requireView().viewTreeObserver.addOnGlobalLayoutListener(it)
            }
            return
        }

        // 注册屏幕变化监听器
        L.d(TAG, "registerSafeSizeOnChange once when onStart.")
        // The listener is created on the first start and reused after that, so every start/stop
        // cycle registers and unregisters the same instance.
        if (!isListenerInit()) {
            this.listener = FoldingScreenLayoutRecommendObserver(host.requireActivity(), mRv!!, this)
            LargeScreen.registerSafeSizeOnChange(listener!!)
        } else {
            LargeScreen.registerSafeSizeOnChange(listener!!)
        }
    }

    private fun isListenerInit(): Boolean {
        return listener != null
    }

    /**
     * The split observer is removed and dropped, while the safe-size listener is unregistered but
     * kept so the next onStart can register it again.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        splitLayoutObserver?.let {
            host.requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        splitLayoutObserver = null
        // 注销屏幕变化监听器
        if (isListenerInit()) {
            L.d(TAG, "unregisterSafeSizeOnChange once when onStop.")
            LargeScreen.unregisterSafeSizeOnChange(listener!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The exposure API is obtained only when the host has a parent fragment; otherwise it is
        // null, and click exposure, the random track string and the jumpUrl rewrite are all
        // skipped.
        val exposeApi = (host.parentFragment?.let { fragment ->
            MicroContext.findServiceByInterface<SceneRecommendExposureService>(SceneRecommendExposureService::class.java.name)
                ?.obtainSceneRecommendExposureApi(fragment)
        })

        // Recommendation clicks run in order: old analytics event, click exposure, new analytics
        // event with the random track string, jumpUrl rewrite with that string, then the unified
        // route that reads the rewritten URL.
        recommendListAdapter = RecommendListAdapter(
            onRecommendClickExtListener = { v, recommendScene, position, sceneType ->
                // 点击埋点
                RecommendAnalysisUtil.sceneRecommendClick(recommendScene, sceneType)
                sceneRecommendExposureService?.onRecommendSceneClickExposure(
                    position,
                    v?.findViewHolderForAdapterPosition(position),
                    exposeApi?.getCurItemViewReportApi(), "smart"
                )

                val randomString = exposeApi?.generateRandomString()
                // 新的点击埋点
                RecommendAnalysisUtil.sceneRecommendClickSince550(recommendScene, sceneType, randomString)

                // 将 trackId 拼接到 jumpUrl
                val jumpUrl = recommendScene.jumpUrl
                if (jumpUrl != null && randomString != null) {
                    // The rewritten URL is stored on the scene object itself, so a later click on
                    // the same item starts from the already rewritten value.
                    recommendScene.jumpUrl = AnalysisUtil.generatorTrackURL(jumpUrl, randomString)
                }
                L.i(TAG, "recommendScene{pos: $sceneType} onClick final jumpUrl: ${recommendScene.jumpUrl}")

                // 跳转
                MicroServiceUtil.recommendService?.recommendListUnifiedRoute(
                    host.requireActivity(),
                    recommendScene, "smart"
                )
            }
        )
        // Collected items skip analytics and exposure and open the detail page directly.
        collectListAdapter =
            RecommendListAdapter(onRecommendClickListener = { collectScene, sceneType ->
                // 已收藏，执行跳转
                launchCollectDetail(collectScene)
            })

        collectTitleAdapter = RecommendListTitleAdapter()
        recommendTitleAdapter = RecommendListTitleAdapter()
        /**
         * item 上报
         */
        ExposeUtil()
            .setRecyclerItemExposeListener(mRv, object : OptimizeOnItemExposeExtListener {
                override fun onItemViewVisibleExt(
                    logicVisible: Boolean,
                    position: Int,
                    visibleView: View
                ) {
                    // If mRv is null here, the type check below fails and nothing is reported.
                    val recommendListViewHolder = mRv?.getChildViewHolder(visibleView)
                    // 上报推荐列表
                    if (recommendListViewHolder is RecommendListViewHolder) {
                        // bindingAdapterPosition is the position within the adapter that bound
                        // this holder; the range check drops NO_POSITION (-1) and any index past
                        // the current list.
                        val bindingAdapterPosition = recommendListViewHolder.bindingAdapterPosition
                        val absoluteAdapterPosition = recommendListViewHolder.absoluteAdapterPosition
                        L.d(TAG, "position: $position viewHolder is RecommendListViewHolder, and bindingAdapterPosition: $bindingAdapterPosition" +
                                ", absoluteAdapterPosition: $absoluteAdapterPosition")
                        val currentList = recommendListAdapter.currentList
                        if (bindingAdapterPosition >= 0 && bindingAdapterPosition < currentList.size) {
                            RecommendAnalysisUtil.exposeRecommendList(recommendListAdapter.currentList[bindingAdapterPosition])
                        }
                    }
                }
            })

        // Collection pauses while the host's view is below STARTED. Only the flow matching the
        // sceneType from onInit is collected; other types collect nothing, and null emissions are
        // skipped.
        host.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
                viewModel?.recommendAutomationList?.collect{
                    it?.apply {
                        inputRecommendData(this)
                    }
                }
            } else if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                viewModel?.recommendManualList?.collect{
                    it?.apply {
                        inputRecommendData(this)
                    }
                }
            }
        }
    }

    /**
     * With the UI template on, a non-empty list gets exactly one title item, the slot
     * calculateSpanSize expects at recommendListPos; with it off the title is cleared and
     * calculateSpanSize skips its position math too.
     */
    private fun inputRecommendData(list: List<RecommendScene>) {
        when(UIUtil.isUiTemplateEnabled("sceneRecommend")){
            true -> {
                recommendTitleAdapter.submitList(if (list.isEmpty()) {
                    emptyList()
                } else {
                    listOf(host.getString(com.calverex.smart.base.R.string.recommend))
                })
            }
            else -> {
                recommendTitleAdapter.submitList(emptyList())
            }
        }
        recommendListAdapter.submitList(list)
    }

    /**
     * Mirrors inputRecommendData for the collected section; a non-empty list adds the one title
     * item that collectListWithTitleSize counts.
     */
    private fun inputCollectData(collectList: List<RecommendScene>) {
        when(UIUtil.isUiTemplateEnabled("sceneRecommend")){
            true -> {
                collectTitleAdapter.submitList(if (collectList.isEmpty()) {
                    emptyList()
                } else {
                    listOf(host.getString(com.calverex.smart.scene.business.R.string.scene_collected))
                })
            }
            else -> {
                collectTitleAdapter.submitList(emptyList())
            }
        }
        collectListAdapter.submitList(collectList)
    }

    /**
     * 拉起收藏详情页
     */
    private fun launchCollectDetail(collect: RecommendScene) {
        // Nothing opens when the recommend service is null, because the safe call skips the
        // launch.
        MicroServiceUtil.recommendService?.launchRecommendDetail(host.requireActivity(), -1L, collect, "smart")
    }
}
