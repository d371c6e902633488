/*
 * A room page view that covers itself with a progress overlay while a room loads and then shows a
 * pull-to-refresh grid of that room's items. setRoom stores the room and shows the overlay when
 * the room id changes. onSelect adds the refresh layout once, which builds the RecyclerView, and
 * then asks the view model to fetch. onListStartUpdate hides the overlay, keeping it up for at
 * least 500 ms. Each item's view type sets its span in the grid and its spacing; the grid has 8
 * columns on pad and 4 otherwise. Holders that implement IItemViewVisibleListener hear about
 * visibility on attach, on detach and after scrolling stops.
 */
package com.calverex.smart.space.container.room

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.home.adv.api.base.BaseRoomPager
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.list.OnListChangeCallback
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

import java.util.HashMap

import kotlin.math.max

/**
 * Without a fragment the refresher builds nothing: it does not observe refreshing and creates no
 * RecyclerView, so recyclerView stays null and only the progress view is ever shown.
 */
internal class SpacePage(
    context: Context,
    private val pool: RecyclerView.RecycledViewPool,
    private val roomActiveListener: OnRoomActiveListener,
    private val fragment: Fragment?,
    private val spacePageViewModel: ISpaceViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?
) : BaseRoomPager(context), OnListChangeCallback {
    companion object {
        const val TAG = "SpacePage"
        /**
         * Read once when the companion loads, so the span map, column count and spacing keep the
         * form they had at that moment.
         */
        val isPad: Boolean = LargeScreen.isPad()

        // item view type -> span size in the grid
        val SPAN_SIZE_MAP: HashMap<Int, Int> = if (isPad) {
            // Pad spans for an 8-column grid: a value of 8 fills a whole row, 2 fills a quarter
            // and 1 fills an eighth. View types not listed get span 1 in the span lookup.
            hashMapOf(
                Pair(4386, 1),
                Pair(4389, 2),
                Pair(4387, 2),
                Pair(4391, 2),
                Pair(4400, 8),
                Pair(4390, 8),
                Pair(4505, 8),
                Pair(4388, 8),
                Pair(4503, 2),
                Pair(4354, 8)
            )
        } else {
            // Phone spans for a 4-column grid, where 4 fills a whole row. The keys match the pad
            // map, so only the full-row values differ.
            hashMapOf(
                Pair(4386, 1),
                Pair(4389, 2),
                Pair(4387, 2),
                Pair(4391, 2),
                Pair(4400, 4),
                Pair(4390, 4),
                Pair(4505, 4),
                Pair(4388, 4),
                Pair(4503, 2),
                Pair(4354, 4)
            )
        }
    }

    private val spacePageAdapter by lazy {
        SpacePageAdapter(fragment, pool, activityResultLauncher, spacePageViewModel, this)
    }

    /**
     * The empty click listener consumes taps so they do not reach views behind the overlay. It is
     * a SCREEN_WIDTH square, and a top margin of minus half that width puts its upper half above
     * the page top.
     */
    private val progress by lazy {
        View.inflate(context, R.layout.layout_dpc_progress, null).apply {
            setOnClickListener {}
            visibility = GONE
            layoutParams = ViewGroup.MarginLayoutParams(SCREEN_WIDTH, SCREEN_WIDTH).apply {
                topMargin = -SCREEN_WIDTH / 2
            }
        }
    }

    /**
     * Null until the refresher is first built in onSelect, and it stays null when no fragment was
     * given.
     */
    internal var recyclerView: RecyclerView? = null

    private val refresher by lazy {
        SwipeToLoadLayout(context).also { layout ->
            if (fragment != null) {
                (spacePageViewModel as? SpacePageViewModel)?.refreshing?.observe(fragment) {
                    layout.setRefreshing(it == true)
                }
                RecyclerView(context).also {
                    recyclerView = it
                    layout.setTargetView(it)
                    initRecycler(it)
                    // On pad each side gets the dp_24 dimension minus the dp_16 dimension as
                    // padding; on phone there is no padding.
                    val offset = if (isPad) space - dp16 else 0
                    it.setPadding(offset, 0, offset, 0)
                    layout.addView(it)
                    // A pull refresh fetches without the cache and in batch mode. It then reports
                    // the event to the common service, sending room id 0 when no room is set.
                    layout.setOnRefreshListener {
                        refresh(false, true)
                        serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
                            service.executeBlock("room_page_refresh_event", Bundle().apply {
                                putBoolean("isPullRefresh", true)
                                putLong("roomId", roomInfo?.id ?: 0L)
                            })
                        }
                    }
                    layout.setRefreshHeaderView(
                        LayoutInflater.from(context).inflate(
                            R.layout.layout_dpc_refresh_header_layout,
                            layout,
                            false
                        )
                    )
                }
            }
        }
    }

    private var roomInfo: IRoomUIBean? = null


    override fun scrollToPosition(position: Int) {
    }

    /**
     * progress is added here, so it is child 0 and the refresher later becomes child 1;
     * haveRefresher relies on this layout.
     */
    init {
        SpaceLogUtil.i("SpacePage>>>init")
        addView(progress)
    }

    /**
     * These lazy values are first read during layout or padding, so it does not matter that they
     * are declared after init.
     */
    private val space by lazy { if (isPad) dp24 else MARGIN_S }

    private val margin by lazy { if (isPad) MARGIN_M else MARGIN_L }

    /**
     * Half of margin, used as the gap between neighbouring cells on pad.
     */
    private val hm by lazy { margin / 2 }

    private val dp16 by lazy { getDimensionPixelOffset(context, R.dimen.dp_16) }

    private val dp12 by lazy { getDimensionPixelOffset(context, R.dimen.dp_12) }

    private val dp6 by lazy { getDimensionPixelOffset(context, R.dimen.dp_6) }

    private val dp10 by lazy { getDimensionPixelOffset(context, R.dimen.dp_10) }

    private val dp24 by lazy { getDimensionPixelOffset(context, R.dimen.dp_24) }

    override fun isSameRoom(room: IRoomUIBean): Boolean {
        SpaceLogUtil.i("SpacePage>>>isSameRoom>>>room:${room.id} beforeRoom:${roomInfo?.id}")
        // Returns false when no room has been set yet.
        return roomInfo?.let { room.id == it.id } ?: false
    }

    override fun setRoom(room: IRoomUIBean) {
        SpaceLogUtil.i("SpacePage setRoom room:${room.id} oldRoom:${roomInfo?.id}")
        (roomInfo?.id != room.id).apply {
            if (this) {
                SpaceLogUtil.i("SpacePage>>>showProgress")
                showProgress()
            }
        }
        roomInfo = room
    }

    private var lastShowTime = 0L
    /**
     * Hides the grid behind the overlay and records the show time that hideProgress measures
     * against.
     */
    private fun showProgress() {
        SpaceLogUtil.i("SpacePage>>>showProgress:${roomInfo?.id}")
        (recyclerView)?.let {
            it.visibility = GONE
        }
        progress.visibility = VISIBLE

        progress.bringToFront()
        // 记录show时间
        lastShowTime = SystemClock.elapsedRealtime()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SpaceLogUtil.i("SpacePage onAttachedToWindow spacePage:$this roomInfo.id:${roomInfo?.id}")
        // Reports the current room as active each time the page is attached; nothing is reported
        // before setRoom.
        roomInfo?.let { roomActiveListener.onRoomActive(it) }
    }

    override fun onListChanged(count: Int) {
        SpaceLogUtil.i("SpacePage>>>onListChanged count:$count")
    }

    override fun onListStartUpdate() {
        SpaceLogUtil.i("SpacePage>>>onListStartUpdate")
        hideProgress()
    }

    // keeps the progress visible for at least 500 ms
    private fun hideProgress() {
        // Example: the overlay is shown at 1000 ms elapsed and the update arrives at 1200 ms, so
        // 200 < 500 and the hide is posted with a 300 ms delay, at about 1500 ms.
        runOnUiThread(Runnable {
            SpaceLogUtil.i("SpacePage>>>hideProgress:${roomInfo?.id}")
            SystemClock.elapsedRealtime().let {
                if (it - lastShowTime < 500) {
                    postDelayed(
                        { realHideProgress() },
                        500 - (it - lastShowTime)
                    )
                } else {
                    realHideProgress()
                }
            }
        })
    }

    /**
     * Set by onScrolled, so the idle state checks visibility only after real movement, not after a
     * drag that moved nothing.
     */
    private var isScrolling = false
    private fun onScrollListener() = object : RecyclerView.OnScrollListener() {
        private fun checkItemVisibility(recyclerView: RecyclerView) {
            recyclerView.layoutManager.let {
                (it as LinearLayoutManager).run {
                    for (position in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                        if (viewHolder != null) {
                            val itemView = viewHolder.itemView
                            val rect = Rect()
                            itemView.getGlobalVisibleRect(rect)
                            // 判断控件是否显示超过一半
                            var visible = rect.height() > itemView.height / 2

                            if (viewHolder is IItemViewVisibleListener) {
                                viewHolder.onItemViewVisible(visible)
                            }
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isScrolling) {
                    checkItemVisibility(recyclerView)
                    isScrolling = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            isScrolling = true
        }
    }

    private fun realHideProgress() {
        progress.visibility = GONE
        recyclerView?.let {
            it.visibility = VISIBLE
        }
    }

    /**
     * The layout manager must be set before setSpanSizeLookup, which casts it to
     * GridLayoutManager. The shared pool lets views be reused across pages. A null itemAnimator
     * turns off change animations.
     */
    private fun initRecycler(recyclerView: RecyclerView) {
        recyclerView.run {

            setRecycledViewPool(pool)
            layoutManager = GridLayoutManager(context, if (isPad) 8 else 4)
            setSpanSizeLookup(this)
            adapter = spacePageAdapter
            addItemDecoration(itemDecoration())
            itemAnimator = null
            addOnChildAttachStateChangeListener(onChildAttachStateChangeListener(recyclerView))
            addOnScrollListener(onScrollListener())
        }
    }

    private fun onChildAttachStateChangeListener(recyclerView: RecyclerView) =
        object : RecyclerView.OnChildAttachStateChangeListener {
            // An attached child counts as visible and a detached one as hidden; views with no
            // adapter position are skipped.
            override fun onChildViewAttachedToWindow(view: View) {
                val position = recyclerView.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                    if (viewHolder is IItemViewVisibleListener) {
                        viewHolder.onItemViewVisible(true)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val position = recyclerView.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                    if (viewHolder is IItemViewVisibleListener) {
                        viewHolder.onItemViewVisible(false)
                    }
                }
            }
        }

    private fun setSpanSizeLookup(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Unknown view types get span 1. The non-null assertion needs the adapter set
                // before layout runs, and initRecycler does that.
                override fun getSpanSize(position: Int) =
                    SPAN_SIZE_MAP[recyclerView.adapter!!.getItemViewType(position)] ?: 1
            }
    }

    private fun itemDecoration() =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Top offset depends on the view type. Types 4352 and 4505 get none, 4388 gets
                // dp24 and unlisted types get dp12.
                parent.getChildAdapterPosition(view).let { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        val layoutManager: GridLayoutManager? =
                            parent.layoutManager as? GridLayoutManager
                        val spanCount = layoutManager?.spanCount ?: 1
                        val spanSizeLookup: GridLayoutManager.SpanSizeLookup? =
                            (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
                        val spanSize = spanSizeLookup?.getSpanSize(position) ?: 1
                        val spanIndex = spanSizeLookup?.getSpanIndex(position, spanCount) ?: 0
                        parent.adapter?.also {
                            when (val type = it.getItemViewType(position)) {
                                4352 -> outRect.top = 0

                                4354 -> outRect.top = if (isPad) margin else dp10

                                4505 -> outRect.top = 0

                                4386,
                                4387,
                                4389,
                                4390
                                -> outRect.top = if (isPad) margin else dp10

                                4388 -> outRect.top = dp24

                                else -> outRect.top = dp12
                            }
                            // For horizontal offsets, type 4354 always gets dp16 on both sides.
                            // Other types put an edge value (dp12, dp10 or dp16) on the outer grid
                            // edges and the value lr on inner edges.
                            val type = it.getItemViewType(position)
                            if (type == 4354) {
                                outRect.left = dp16
                                outRect.right = dp16
                            } else {
                                when (type) {
                                    4386 -> dp12

                                    4387,
                                    4389 -> dp10

                                    else -> dp16
                                }.apply {
                                    // Phone example: type 4391 has span 2 of 4. At spanIndex 0 its
                                    // left is dp16 and its right is dp6, since 0+2≠4. At spanIndex
                                    // 2 its left is dp6 and its right is dp16, since 2+2=4. On
                                    // pad, other types use half of max(hm−dp6, 0) between cells.
                                    val lr = when (type) {
                                        4391 -> if (isPad) hm else dp6
                                        else -> if (isPad) max(hm - dp6, 0) / 2 else 0
                                    }
                                    outRect.left = if (spanIndex == 0) this else lr
                                    outRect.right = if (spanIndex + spanSize != spanCount) lr else this
                                }
                            }
                            // Only the last item gets a bottom offset, giving the list space at
                            // its end.
                            if (position == state.itemCount - 1) {
                                outRect.bottom = if (isPad) margin else dp12
                            }
                        }
                    }
                }
            }
        }

    override fun onSelect(useCache: Boolean, batch: Boolean) {
        SpaceLogUtil.i("SpacePage>>>onSelect")
        // The refresher is added only on the first selection; later selections just refresh.
        if (!haveRefresher()) {
            SpaceLogUtil.i("SpacePage>>>onSelect>>>addView")
            addView(refresher)
        }
        refresh(useCache, batch)
        SpaceLogUtil.i("SpacePage>>>onSelect>>>refresh>>>roomId:${this.roomInfo?.id} useCache:$useCache batch:$batch")
    }

    private fun haveRefresher(): Boolean {
        // Two children are taken to be progress plus the refresher; with any other count the
        // children are scanned for a SwipeToLoadLayout.
        if (childCount == 2) {
            return true
        } else {
            (0 until childCount).forEach {
                if (getChildAt(it) is SwipeToLoadLayout) {
                    return true
                }
            }
        }
        return false
    }

    private fun refresh(useCache: Boolean, batch: Boolean) {
        SpaceLogUtil.i("SpacePage>>>refresh:${this@SpacePage.roomInfo?.id} useCache:$useCache batch:$batch")
        // Does nothing when no room is set or the view model is not a SpacePageViewModel. The
        // adapter's current list goes to fetch along with the room and the flags.
        roomInfo?.let { roomInfo ->
            (spacePageViewModel as? SpacePageViewModel)?.fetch(
                roomInfo,
                useCache,
                batch,
                spacePageAdapter.getList()
            )
        }
    }
}
