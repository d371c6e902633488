/*
 * Shows the items of one room in a grid, with the room id taken from the arguments set by
 * newInstance. In onViewCreated it builds a SpaceViewModel and an adapter, then sets up a
 * GridLayoutManager. Its column count (8 on pad, 4 otherwise) and its span size for each view type
 * come from the companion map, and a decoration sets spacing by view type and column. Data loads
 * once when the view is created. It reloads when the activity-scoped MixRoomPagesViewModel
 * switches room or signals a refresh, or when a space MQTT message matches this room's panel, and
 * refresh only fetches for the room currently shown. Item holders that implement
 * IItemViewVisibleListener are told when they attach or detach, and after scrolling stops, whether
 * more than half of them is on screen.
 */
package com.calverex.smart.space.container.mix

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.space.container.databinding.FragmentSpaceBinding
import com.calverex.smart.space.container.list.OnListChangeCallback
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.math.max

class SpaceFragment : Fragment(), OnListChangeCallback {

    /**
     * Set in onCreateView and cleared only in onDestroy; initRecycler returns early while it is
     * null.
     */
    private var binding: FragmentSpaceBinding? = null
    internal var spaceAdapter: SpaceAdapter? = null
    /**
     * Built directly rather than through a ViewModelProvider, so it belongs to this fragment
     * instance; it holds the roomId used by isCurrentRoom and the spacePanelId matched against
     * MQTT messages.
     */
    internal var viewModel: SpaceViewModel? = null
    /**
     * Becomes true once onScrolled reports movement, and is reset after the idle-state visibility
     * check.
     */
    private var isScrolling: Boolean = false
    /**
     * Activity-scoped: every fragment that asks a ViewModelProvider built on the same activity
     * gets this instance, which carries the selected room id and the refresh flag.
     */
    private var roomPagesViewModel: MixRoomPagesViewModel? = null

    //上下居中间距
    private val space by lazy(spaceInit)

    //左右间距
    private val margin by lazy(marginInit)
    /**
     * Half the horizontal margin, used for the gaps between inner columns on pad.
     */
    private val hm by lazy { margin / 2 }
    /**
     * Read lazily because requireActivity throws before the fragment is attached; first use comes
     * in initRecycler and the decoration, after the view exists.
     */
    private val dp16 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.thing_dp_16).toInt() }
    private val dp12 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.thing_dp_12).toInt() }
    private val dp6 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.thing_dp_6).toInt() }
    private val dp10 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.thing_dp_10).toInt() }
    private val dp24 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.thing_dp_24).toInt() }
    /**
     * Nullable; when no service is returned, the MQTT coroutine launches but collects nothing.
     */
    private val spaceService by lazy { serviceOf<AbsSpaceService>() }
    private var mRecyclerView: RecyclerView? = null

    companion object {
        /**
         * The room id travels in the arguments, which the framework restores when it recreates the
         * fragment; initData reads it back.
         */
        fun newInstance(roomId: Long): SpaceFragment {
            val fragment = SpaceFragment()
            fragment.arguments = Bundle().apply {
                putLong(ROOM_ID_KEY, roomId)
            }

            return fragment
        }

        /**
         * Read once when the companion is initialized, so the column count and the map chosen
         * below stay fixed afterwards.
         */
        val isPad = LargeScreen.isPad()

        // itemViewType -> spanSize
        val SPAN_SIZE_MAP = if (isPad) {
            hashMapOf(
                4386 to 1,
                4389 to 2,
                4387 to 2,
                4391 to 2,
                4400 to 8,
                4390 to 8,
                4505 to 8,
                69888 to 8,
                4388 to 8,
                4503 to 2,
                4354 to 8,
            )
        } else {
            hashMapOf(
                4386 to 1,
                4389 to 2,
                4387 to 2,
                4391 to 2,
                4400 to 4,
                4390 to 4,
                4505 to 4,
                69888 to 4,
                4388 to 4,
                4503 to 2,
                4354 to 4,
            )
        }

        const val TAG = "SpaceFragment"
        const val ROOM_ID_KEY = "roomId"
    }


    /**
     * init adapter data and viewModel
     */
    private fun initData() {
        // Bundle.getLong returns 0 for a missing key, so -1 appears only when there are no
        // arguments at all.
        val id = arguments?.getLong(ROOM_ID_KEY) ?: -1L
        viewModel = SpaceViewModel(this, id, SpaceRepository.getInstance(SpaceBusiness()))
        roomPagesViewModel = ViewModelProvider(requireActivity()).get(MixRoomPagesViewModel::class.java)
        // LiveData delivers its current value when the view lifecycle becomes active, so this also
        // runs once after creation, not only on real room switches; a null view model makes the
        // comparison false and forces a non-cached fetch.
        roomPagesViewModel?.currentRoomIdObserver?.observe(viewLifecycleOwner) { selectRoomId ->
            SpaceLogUtil.i("SpaceFragment initData observe roomId: $selectRoomId")
            //每次当房间Id切换的时候刷新，数据未变化时使用缓存
            refresh(viewModel?.hasDataChanged == false)
            //1.只有执行过onViewCreated的方法才进行页面追踪;2.保证是当前展示的房间才进行页面追踪
            if (view != null && isAdded && isCurrentRoom()) pageEvent(false)
        }

        // Only a true value triggers a non-cached batch refresh; false is just logged.
        roomPagesViewModel?.refreshing?.observe(viewLifecycleOwner) { refreshing ->
            SpaceLogUtil.i("SpaceFragment initData observe refreshing: $refreshing")
            if (refreshing) {
                refresh(useCache = false, batch = true)
            }
        }

        // ActivityUtil.resultCallback holds one pending handler: it is invoked with the result and
        // then cleared, so a later result cannot reach a stale handler.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            with(ActivityUtil) {
                resultCallback?.invoke(result)
                resultCallback = null
            }
        }
        // Must follow the viewModel assignment because the adapter receives it; this fragment is
        // passed both as owner and as the OnListChangeCallback.
        spaceAdapter = SpaceAdapter(this, launcher, viewModel, this)

        // The collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        spaceMqttObserver()
    }

    private fun initRecycler() {
        val recyclerView = binding?.recyclerView ?: return
        mRecyclerView = recyclerView
        recyclerView.apply {
            // The column count matches the largest span values in SPAN_SIZE_MAP.
            layoutManager = GridLayoutManager(context, if (isPad) 8 else 4)
            // The lookup reads the adapter only during layout, which happens after the adapter is
            // assigned a few lines below.
            setSpanSizeLookup(this)
            addItemDecoration(itemDecoration())
            adapter = spaceAdapter
            // With no item animator, list updates replace items in place without animation.
            itemAnimator = null

            // 注册ViewHolder关联的View Attach/Detach的监听器
            addOnChildAttachStateChangeListener(onChildAttachStateChangeListener(this))
            // 监听 RecyclerView 的滚动事件
            addOnScrollListener(onScrollListener())
        }

        // On pad the whole list is inset on each side by space minus 16dp; phones have no side
        // padding and rely on item offsets alone.
        val padding = if (isPad) space - dp16 else 0
        recyclerView.setPadding(padding, 0, padding, 0)
    }

    /**
     * If the selected room and the view model are both null, this also counts as the current room.
     */
    private fun isCurrentRoom(): Boolean {
        return roomPagesViewModel?.currentRoomIdObserver?.value == viewModel?.roomId
    }

    private fun itemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)

                // 如果 RecyclerView 没有 ViewHolder ，直接返回
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return
                }

                // Without a GridLayoutManager these fall back to one column, span 1 and index 0,
                // so every item is treated as both first and last in its row.
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val spanSize =
                    (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(
                        itemPosition
                    ) ?: 1
                val spanIndex =
                    (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanIndex(
                        itemPosition, spanCount
                    ) ?: 0

                parent.adapter?.run {
                    // Top gap by view type: the listed types use the margin on pad and 10dp on
                    // phone, and unlisted types get 12dp.
                    when (getItemViewType(itemPosition)) {
                        4352 -> outRect.top = 0

                        4386,
                        4387,
                        4389,
                        4390,
                        -> outRect.top = if (isPad) margin else dp10

                        4354 -> outRect.top = if (isPad) margin else dp10

                        4388 -> outRect.top = dp24

                        4505 -> outRect.top = 0

                        else -> outRect.top = dp12
                    }

                    // Outer edges of items in the first or last column get widthSpace, and inner
                    // edges get augmentWidthSpace. Example on a 4-column phone: a 4391 item with
                    // span 2 at index 0 gets left 16dp and right 6dp, while its neighbour at index
                    // 2 reaches 2+2=4 and gets left 6dp and right 16dp.
                    when (getItemViewType(itemPosition)) {
                        // Always 16dp on both sides, whatever its column.
                        4354 -> {
                            outRect.left = dp16
                            outRect.right = dp16
                        }

                        else -> {
                            val widthSpace = when (getItemViewType(itemPosition)) {
                                4386 -> dp12
                                4387 -> dp10
                                4389 -> dp10
                                else -> dp16
                            }

                            val augmentWidthSpace = when (getItemViewType(itemPosition)) {
                                4391 -> {
                                    if (isPad) hm else dp6
                                }

                                else -> {
                                    // Inner edges on pad get half of hm minus 6dp, floored at
                                    // zero; with hm at 30px and 6dp at 18px, each side gets
                                    // (30-18)/2 = 6px.
                                    if (isPad) {
                                        max(hm - dp6, 0) / 2
                                    } else {
                                        0
                                    }
                                }
                            }

                            // Example for 4386 on a phone (span 1 of 4): index 0 gets left 12dp
                            // and right 0, index 3 reaches 3+1=4 and gets right 12dp, and indexes
                            // 1 and 2 get 0 on both sides.
                            outRect.left = if (spanIndex == 0) widthSpace else augmentWidthSpace
                            outRect.right =
                                if (spanIndex + spanSize == spanCount) widthSpace else augmentWidthSpace
                        }
                    }

                    // Only the last adapter item gets a bottom gap, which leaves space below the
                    // end of the list.
                    if (itemPosition == state.itemCount - 1) {
                        outRect.bottom = if (isPad) margin else dp12
                    }
                }
            }
        }
    }

    private fun onChildAttachStateChangeListener(recyclerView: RecyclerView): RecyclerView.OnChildAttachStateChangeListener {
        return object : RecyclerView.OnChildAttachStateChangeListener {
            /**
             * Attach and detach give a coarse signal as holders enter or leave the laid-out area;
             * the half-visible check after scrolling refines it.
             */
            override fun onChildViewAttachedToWindow(view: View) {
                val itemViewHolder = recyclerView.getChildViewHolder(view)
                if (itemViewHolder is IItemViewVisibleListener) {
                    itemViewHolder.onItemViewVisible(true)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val itemViewHolder = recyclerView.getChildViewHolder(view)
                if (itemViewHolder is IItemViewVisibleListener) {
                    itemViewHolder.onItemViewVisible(false)
                }
            }
        }
    }

    private fun onScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // A gesture that reaches idle without any onScrolled call leaves the flag false,
                // so no check runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                    // 停止滚动
                    checkItemVisibility(recyclerView)
                    isScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 真正开始滚动
                isScrolling = true
            }

            private fun checkItemVisibility(recyclerView: RecyclerView) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set in initRecycler.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                for (i in first..last) {
                    val itemViewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                    if (itemViewHolder != null) {
                        val view = itemViewHolder.itemView
                        val rect = Rect()
                        view.getGlobalVisibleRect(rect)
                        // A 200px item showing 90px counts as not visible, and one showing 120px
                        // counts as visible.
                        val isVisible = rect.height() > view.height / 2

                        if (itemViewHolder is IItemViewVisibleListener) {
                            // item是否在RecyclerView显示区域中超过一半
                            itemViewHolder.onItemViewVisible(isVisible)
                        }
                    }
                }
            }
        }
    }

    private fun pageEvent(isFirst: Boolean) {
        // isFirst is true only on the call from onViewCreated; room-switch observations pass
        // false.
        serviceOf<AutoPageTrackService>()?.event(this, isFirst)
    }

    /**
     * @param useCache 是否使用缓存
     * @param batch 批量刷新
     */
    fun refresh(useCache: Boolean, batch: Boolean = false) {
        // Observers can fire while the fragment is detached or its view is gone; such calls only
        // log.
        if (!isAdded || view == null) {
            SpaceLogUtil.w("$TAG>>>refresh: view == null, return")
            return
        }

        SpaceLogUtil.w(
            "$TAG>>>refresh, useCache: $useCache, roomId: ${viewModel?.roomId} batch:${batch}"
        )

        if (isCurrentRoom()) { //只刷新当前展示的房间
            // The adapter's current list goes to the view model along with the cache and batch
            // flags.
            viewModel?.fetch(useCache, batch, false, spaceAdapter?.list)// 重新请求
            if (!useCache) { //不使用缓存刷新时，重置hasDataChanged为false
                viewModel?.hasDataChanged = false
            }
        }
    }

    /**
     * 设置recyclerview列表的spanSize
     */
    private fun setSpanSizeLookup(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Asserts that the adapter is set; view types missing from the map take 1 span.
                val type = recyclerView.adapter!!.getItemViewType(position)
                return SPAN_SIZE_MAP[type] ?: 1
            }
        }
    }

    private fun spaceMqttObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // catch only logs and ends the flow, so after an error no more messages are collected
            // until the view is created again.
            spaceService?.registerSpaceMqttListener()
                ?.catch { SpaceLogUtil.w("$TAG>>>space mqtt listener error: ${it.message}") }
                ?.collect {
                    SpaceLogUtil.i("$TAG>>>receive space mqtt message: familyId:${it.familyId} spaceId:${it.spaceId}")

                    // Collection ends with the view. A message that comes while the fragment is
                    // being removed is dropped.
                    if (!isAdded || view == null) {
                        SpaceLogUtil.w("$TAG>>>receive space mqtt message, view == null, return")
                        return@collect
                    }
                    val familyService = serviceOf<AbsFamilyService>()
                    // A missing family service or a home id of 0 means there is no current home,
                    // and the message is ignored.
                    val currentHomeId = familyService?.getCurrentHomeId() ?: 0L
                    if (currentHomeId == 0L) {
                        return@collect
                    }
                    val currentHomeType =
                        familyService?.getCurrentHomeType(currentHomeId)
                    // Only messages for the current home whose type is 1, and for this fragment's
                    // spacePanelId, trigger a non-cached, non-batch fetch; all others are dropped
                    // silently.
                    if (it.familyId == currentHomeId && currentHomeType == 1) {
                        if (it.spaceId == viewModel?.spacePanelId) {
                            SpaceLogUtil.i("$TAG receive space mqtt message. startRefresh homeId:$currentHomeId spaceId:${it.spaceId}")
                            viewModel?.fetch(
                                false, false, false, spaceAdapter?.list
                            )
                        }
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SpaceLogUtil.i("$TAG>>>onCreate")
        serviceOf<AbsSpaceHomeCardService>()?.onSpaceHomeFragmentCreated(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        SpaceLogUtil.i("$TAG>>>onCreateView")
        // Inflated without the container as parent.
        binding = FragmentSpaceBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        SpaceLogUtil.i("$TAG>>>onDestroy")

        // Clears the recycler's adapter first, then drops the fragment's references to the
        // recycler, adapter, binding and view model.
        mRecyclerView?.adapter = null
        mRecyclerView = null
        spaceAdapter = null
        binding = null
        viewModel = null
    }

    /**
     * Observers and the MQTT collection end with viewLifecycleOwner; this method itself only logs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SpaceLogUtil.i("$TAG>>>onDestroyView")
    }

    /**
     * Both list callbacks from the adapter only log.
     */
    override fun onListChanged(count: Int) {
        SpaceLogUtil.i("$TAG>>>onListChanged")
    }

    override fun onListStartUpdate() {
        SpaceLogUtil.i("$TAG>>>onListStartUpdate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SpaceLogUtil.i("$TAG>>>onViewCreated")
        // Order matters: initData creates the view model and adapter, initRecycler attaches that
        // adapter, and the first fetch then passes the adapter's list.
        initData()
        initRecycler()
        // The first load skips the cache; in this class the third argument is true only here.
        viewModel?.fetch(false, false, true, spaceAdapter?.list)// 请求数据
        pageEvent(true)
    }

}
