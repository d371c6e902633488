/*
 * Reports to an exposure listener whether each on-screen RecyclerView item is fully visible.
 * setRecyclerItemExposeListener stores the view and listener in shared fields and adds a scroll
 * listener that calls handleCurrentVisibleItems whenever scrolling settles to idle; that method
 * can also be called directly. It asks the layout manager for the visible position range and looks
 * up the view at each position. It then passes each item's full-visibility flag to the listener,
 * including the view when the listener supports the extended callback.
 */
package com.calverex.smart.scene.business.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * When recyclerViewVisibleInLogic is false, every item is reported as not fully visible, as if the
 * whole list were hidden.
 */
class ExposeUtil @JvmOverloads constructor(private val recyclerViewVisibleInLogic: Boolean = true) {
    private var recyclerView: RecyclerView? = null

    private var mItemOnExposeListener: OnItemExposeListener? = null

    /**
     * Merges per-span results into one range, the smallest first position and the largest last
     * position: starts [3, 2] and ends [7, 9] give [2, 9]. Both arrays must hold at least one
     * element.
     */
    private fun findRange(startPos: IntArray, endPos: IntArray): IntArray {
        var minStart = startPos[0]
        for (i in 1 until startPos.size) {
            if (minStart > startPos[i]) {
                minStart = startPos[i]
            }
        }
        var maxEnd = endPos[0]
        for (i in 1 until endPos.size) {
            if (maxEnd < endPos[i]) {
                maxEnd = endPos[i]
            }
        }
        return intArrayOf(minStart, maxEnd)
    }

    private fun findRangeGrid(grid: GridLayoutManager): IntArray {
        val start = grid.findFirstVisibleItemPosition()
        val end = grid.findLastVisibleItemPosition()
        return intArrayOf(start, end)
    }

    private fun findRangeLinear(linear: LinearLayoutManager): IntArray {
        val start = linear.findFirstVisibleItemPosition()
        val end = linear.findLastVisibleItemPosition()
        return intArrayOf(start, end)
    }

    private fun findRangeStaggeredGrid(staggeredGrid: StaggeredGridLayoutManager): IntArray {
        // One slot per span, because staggered grids report first and last visible positions
        // separately for each span.
        val startPositions = IntArray(staggeredGrid.getSpanCount())
        val endPositions = IntArray(staggeredGrid.getSpanCount())
        staggeredGrid.findFirstVisibleItemPositions(startPositions)
        staggeredGrid.findLastVisibleItemPositions(endPositions)
        return findRange(startPositions, endPositions)
    }

    private fun setCallbackForLogicVisibleView(view: View?, position: Int, orientation: Int) {
        // A view that is null, not shown or without any on-screen area gets no callback at all.
        // Only views with some visible area are reported, as true or false.
        var fullView = false
        if (view != null
            && view.visibility == View.VISIBLE
            && view.isShown
            && view.getGlobalVisibleRect(Rect())
        ) {
            val visibleRect =
                Rect()
            var visible = view.getGlobalVisibleRect(visibleRect)
            // Full visibility is judged along the scroll axis only: a vertical item measured 200
            // px tall whose visible rect is 150 px tall reports false.
            if ((orientation == RecyclerView.VERTICAL && visibleRect.height() >= view.measuredHeight)
                || (orientation == RecyclerView.HORIZONTAL && visibleRect.width() >= view.measuredWidth)
            ) {
                fullView = true
            }
            visible = visible and recyclerViewVisibleInLogic
            fullView = visible and fullView
            // Extended listeners also receive the item view; plain listeners get only the flag and
            // the position.
            if (mItemOnExposeListener is OnItemExposeExtListener) {
                (mItemOnExposeListener as OnItemExposeExtListener?)?.onItemViewVisibleExt(
                    fullView,
                    position,
                    view
                );
            } else {
                mItemOnExposeListener?.onItemViewVisible(fullView, position);
            }
        }
    }

    fun handleCurrentVisibleItems() {
        try {
            this.recyclerView?.run {
                // No items are reported while the list itself is hidden or has no area on screen.
                if (this.visibility != View.VISIBLE || !this.isShown || !this.getGlobalVisibleRect(Rect())) {
                    return@run
                }
                // If the layout manager matches none of the branches, the range stays [0, 0] with
                // vertical orientation, so only position 0 is checked.
                var position = IntArray(2)
                var orientation = RecyclerView.VERTICAL
                when(val layoutManager = this.layoutManager) {
                    is LinearLayoutManager -> {
                        position = findRangeLinear(layoutManager)
                        orientation = layoutManager.orientation
                    }
                    is GridLayoutManager -> {
                        position = findRangeGrid(layoutManager)
                        orientation = layoutManager.orientation
                    }
                    is StaggeredGridLayoutManager -> {
                        position = findRangeStaggeredGrid(layoutManager)
                        orientation = layoutManager.orientation
                    }
                }
                // Skips an inverted range. Positions whose view is not laid out give a null view,
                // which setCallbackForLogicVisibleView ignores.
                if (position.size >= 2 && position[0] <= position[1]) {
                    for (i in position[0]..position[1]) {
                        val rv = this.layoutManager
                        setCallbackForLogicVisibleView(rv?.findViewByPosition(i), i, orientation)
                    }
                }
            }
        } catch (ex: Exception) {
            // An exception inside the pass is printed and dropped, so it does not propagate to the
            // scroll callback.
            ex.printStackTrace()
        }
    }

    fun setRecyclerItemExposeListener(
        recyclerView: RecyclerView?,
        onExposeListener: OnItemExposeListener?
    ) {
        // The fields are set before the visibility check, so a later direct call to
        // handleCurrentVisibleItems still works for a list that was hidden at registration; only
        // the scroll listener is skipped.
        mItemOnExposeListener = onExposeListener
        this.recyclerView = recyclerView
        if (recyclerView == null || !(recyclerView.visibility == View.VISIBLE)) return
        this.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView, newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting happens only once scrolling stops, not on every intermediate scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleCurrentVisibleItems()
                }
            }
        })
    }
}
