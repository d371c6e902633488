/*
 * Draws a pinned copy of a RecyclerView section header over the list's top edge, using one extra
 * view holder of view type 1 made by the list's own adapter. On each draw pass, onDrawOver finds
 * the first on-screen child that mStickyView accepts, records its adapter position, picks which
 * recorded position the pinned copy should show, rebinds the holder through the adapter only when
 * that position changes, and paints its item view shifted upward so an incoming header pushes it
 * out. An adapter observer keeps the recorded positions in step with inserts and removals. The
 * adapter link, holder and observer are created lazily on the first sticky child and dropped
 * together by clearStickyItemView. The list must use a LinearLayoutManager, or the cast in
 * onDrawOver fails.
 */
package com.calverex.smart.ota.ui.kit.view

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

class StickyItemDecoration : RecyclerView.ItemDecoration() {
    private var mLayoutManager: LinearLayoutManager? = null

    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    private var mViewHolder: RecyclerView.ViewHolder? = null

    private var mStickyItemView: View? = null

    private var mPaint: Paint? = null

    /**
     * Pixels the overlay is moved up when drawn; nonzero only while a sticky child sits within the
     * overlay's height of the top.
     */
    private var mStickyItemViewMarginTop: Int = 0

    private var mStickyItemViewHeight: Int = 0

    /**
     * Adapter positions of sticky children seen while scrolling, in the order found; emptied only
     * when the first visible item is position 0, and shifted by the adapter observer.
     */
    private val mStickyPositionList: MutableList<Int> = ArrayList()

    private val mStickyView: StickyView = StickyView()

    private var mCurrentUIFindStickView: Boolean = false

    /**
     * Position currently bound into mViewHolder, or -1 for none, so frames that stay on the same
     * header skip onBindViewHolder.
     */
    private var mBindDataPosition: Int = -1

    private var mAdapterDataObserver: RecyclerView.AdapterDataObserver? = null

    init {
        initPaint()
        initListener()
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint?.setAntiAlias(true)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Returning before the layout manager is read means an empty list draws nothing; the !!
        // throws if no adapter is set.
        if (parent.adapter!!.itemCount <= 0) {
            return
        }
        mLayoutManager = parent.layoutManager as LinearLayoutManager?
        mCurrentUIFindStickView = false
        clearStickyPositionList()
        //计算UI中的m值
        var m = Int.MAX_VALUE
        // Only the first sticky child in layout order is handled, because the loop breaks after
        // drawing it.
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            if (!mStickyView.isStickyView(childView)) {
                continue
            }
            L.i(TAG, "m:$i")
            mCurrentUIFindStickView = true
            // Creates the holder and registers the observer only on the first sticky child after a
            // reset.
            getStickyViewHolder(parent)
            val position: Int = parent.getChildAdapterPosition(childView)
            cacheStickyViewPosition(position)
            if (childView.top < m) {
                m = childView.top
            }
            if (childView.top <= 0) {
                //当现在UI中组部件top<=0,意味着当前UI中缓存的position中最大的就是当前的UI中吸顶组部件
                L.i(TAG, "top<0")
                bindDataForStickyView(position, parent.measuredWidth)
            } else if (mStickyPositionList.size > 1) {
                //当现在UI中组部件top>0,从缓存中该组部件之前找到第一个位于首个可见项之前的组部件来bind数据
                var bindPosition = -1
                val bindPositionIndex =
                    mStickyPositionList.lastIndexOf(position)
                if (bindPositionIndex >= 1) {
                    // Example: cached [0, 8, 15], current child 15 below the top, first visible
                    // item 10: the search starts at index 1, finds 8 < 10 and binds 8.
                    for (index in bindPositionIndex - 1 downTo 0) {
                        if (mStickyPositionList[index] < mLayoutManager!!.findFirstVisibleItemPosition()) {
                            bindPosition = mStickyPositionList[index]
                            break
                        }
                    }
                }
                if (bindPosition != -1) {
                    bindDataForStickyView(bindPosition, parent.measuredWidth)
                }
            } else {
                // With one cached entry below the top there is nothing above it to pin, so the
                // overlay and adapter link are dropped; the next sticky child recreates them.
                clearStickyItemView()
            }

            // Example: height 48 and child top 30 give a margin of 18, so the overlay draws 18 px
            // higher and its bottom meets the child's top.
            if (childView.top > 0 && childView.top <= mStickyItemViewHeight) {
                mStickyItemViewMarginTop = mStickyItemViewHeight - childView.top
            } else {
                mStickyItemViewMarginTop = 0
            }
            drawStickyItemView(c)
            break
        }
        // No sticky child on screen: the overlay is drawn unshifted.
        if (mCurrentUIFindStickView == false &&
            m > 0
        ) {
            // m keeps Int.MAX_VALUE whenever no sticky child was found, so this branch runs
            // exactly when the flag is false and keeps showing the last bound header.
            mStickyItemViewMarginTop = 0
            drawStickyItemView(c)
        }
    }

    private fun clearStickyPositionList() {
        // Positions are forgotten only at the top of the list, so headers scrolled past stay
        // available for the backward search.
        if (mLayoutManager!!.findFirstVisibleItemPosition() == 0) {
            mStickyPositionList.clear()
        }
    }

    private fun cacheStickyViewPosition(position: Int) {
        L.i(TAG, "cacheStickyViewPosition position:$position")
        if (!mStickyPositionList.contains(position)) {
            mStickyPositionList.add(position)
        }
    }

    private fun bindDataForStickyView(position: Int, parentWidth: Int) {
        if (mBindDataPosition != position &&
            mViewHolder != null
        ) {
            mBindDataPosition = position
            L.i(TAG, "bindDataForStickyView onBindViewHolder mBindDataPosition:$mBindDataPosition")
            // Binds only when the position has view type 1, the type the holder was created with;
            // the height is read after measure and layout.
            if (mAdapter != null && mAdapter?.getItemViewType(position) == 1) {
                mAdapter!!.onBindViewHolder(mViewHolder!!, mBindDataPosition)
                measureLayoutStickyItemView(parentWidth)
                mStickyItemViewHeight = mViewHolder!!.itemView.bottom - mViewHolder!!.itemView.top
            } else {
                L.i(TAG, "bindDataForStickyView position error:$position")
            }
        }
    }

    /**
     * Resets all overlay state and detaches the observer; with mAdapter null, the next
     * getStickyViewHolder call builds a fresh holder and observer.
     */
    fun clearStickyItemView() {
        mStickyItemView = null
        mStickyItemViewMarginTop = 0
        mStickyItemViewHeight = 0
        mCurrentUIFindStickView = false
        mBindDataPosition = -1
        mViewHolder = null
        mAdapterDataObserver?.let { mAdapter?.unregisterAdapterDataObserver(it) }
        mAdapterDataObserver = null
        mAdapter = null
    }

    private fun measureLayoutStickyItemView(parentWidth: Int) {
        // Measures only when the view asks for layout: width exactly the RecyclerView's, height
        // exact from a positive layout-params height, otherwise unspecified, so wrap_content and
        // match_parent are both measured unconstrained.
        if (mStickyItemView != null && mStickyItemView!!.isLayoutRequested()) {
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
            var heightMeasureSpec = 0
            val layoutParams: ViewGroup.LayoutParams? = mStickyItemView!!.getLayoutParams()
            val height: Int = if ((layoutParams != null)) layoutParams.height else 0
            heightMeasureSpec =
                if (((layoutParams != null) && (height > 0))) View.MeasureSpec.makeMeasureSpec(
                    height,
                    View.MeasureSpec.EXACTLY
                ) else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            mStickyItemView!!.measure(widthMeasureSpec, heightMeasureSpec)
            mStickyItemView!!.layout(
                0, 0, mStickyItemView!!.getMeasuredWidth(),
                mStickyItemView!!.getMeasuredHeight()
            )
        }
    }

    private fun drawStickyItemView(canvas: Canvas) {
        if (mStickyItemView == null) {
            return
        }
        // Saving and restoring keeps the translation from leaking into later drawing on the same
        // canvas.
        val layerId = canvas.save()
        canvas.translate(0f, -mStickyItemViewMarginTop.toFloat())
        mStickyItemView!!.draw(canvas)
        canvas.restoreToCount(layerId)
    }

    private fun initListener() {
        // When called from init, mAdapter is still null, so the observer built here is registered
        // with nothing; the registration that takes effect comes from getStickyViewHolder.
        if (mAdapter != null) {
            L.i(TAG, "initListener")
        }
        mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                L.i(TAG, "onItemRangeInserted positionStart:$positionStart itemCount:$itemCount")
                // Example: cached [0, 5, 9] with 2 items inserted at 5 becomes [0, 7, 11].
                for ((index, position) in mStickyPositionList.withIndex()) {
                    if (position >= positionStart) {
                        mStickyPositionList[index] = position + itemCount
                    }
                }
                L.i(
                    TAG,
                    "onItemRangeInserted after handle list:" + mStickyPositionList.toString()
                )
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                L.i(TAG, "onItemRangeRemoved positionStart:$positionStart itemCount:$itemCount")
                super.onItemRangeRemoved(positionStart, itemCount)
                val iterator = mStickyPositionList.iterator()
                while (iterator.hasNext()) {
                    val position = iterator.next()
                    // Example: cached [0, 5, 9] with 2 items removed at 4: 5 falls in 4..5 and is
                    // dropped, 9 becomes 7, giving [0, 7]; removing the bound header also clears
                    // the overlay.
                    if (position < positionStart) {
                        continue
                    }
                    if (position < positionStart + itemCount) {
                        iterator.remove()
                        if (position == mBindDataPosition) {
                            clearStickyItemView()
                        }
                        continue
                    }

                    val index: Int = position - itemCount
                    val originPositionIndex: Int = mStickyPositionList.indexOf(position)
                    if (originPositionIndex == -1) {
                        continue
                    }
                    // set replaces in place without changing the list's size, so the running
                    // iterator carries on.
                    mStickyPositionList.set(originPositionIndex, index)
                }
                L.i(TAG, "onItemRangeRemoved after handle list:" + mStickyPositionList.toString())
            }
        }
        mAdapterDataObserver?.let { mAdapter?.registerAdapterDataObserver(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getStickyViewHolder(parent: RecyclerView) {
        // The early return makes holder creation happen once per adapter link.
        if (mAdapter != null) {
            return
        }
        mAdapter = parent.getAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        mViewHolder =
            mAdapter!!.onCreateViewHolder(parent, 1) //onCreateViewHolder的第二参数是type
        L.i(TAG, "getStickyViewHolder onCreateViewHolder:$mViewHolder")
        L.i(TAG, "getStickyViewHolder itemView:$mViewHolder!!.itemView")
        mStickyItemView = mViewHolder!!.itemView
        initListener()
    }

    companion object {
        const val TAG = "StickyItemDecoration"
    }
}
