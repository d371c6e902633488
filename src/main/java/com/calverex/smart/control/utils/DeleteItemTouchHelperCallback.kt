/*
 * Turns RecyclerView swipe gestures into a horizontal scroll of a child layout found by reId, so
 * dragging a row sideways slides it to reveal content beside it instead of removing the row.
 * ItemTouchHelper calls onChildDraw on each frame with the gesture offset dX. The callback scrolls
 * the child by that offset from a baseline captured when dX is zero. After release, the child
 * either settles back to zero or is held at mDefaultScrollX. clearView then clamps the scroll into
 * 0..mDefaultScrollX and hands the holder to itemTouchStatus. One set of scroll fields serves
 * whichever row is being drawn.
 */
package com.calverex.smart.control.utils

import android.graphics.Canvas
import androidx.annotation.IdRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import kotlin.math.max

class DeleteItemTouchHelperCallback(
    @IdRes val reId: Int,
    val itemTouchStatus: ItemTouchStatus,
    val mDefaultScrollX: Int = 0
) : ItemTouchHelper.Callback() {
    /**
     * Scroll offset recorded on the first frame after release. Together with mInitXWhenInactive it
     * gives the ratio used to settle back toward zero.
     */
    private var mCurrentScrollXWhenInactive = 0
    private var mInitXWhenInactive = 0f
    private var mFirstInactive = false
    /**
     * Scroll offset of the child at the moment dX was last zero. While dragging, -dX is added to
     * it.
     */
    private var mCurrentScrollX = 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return true
    }

    /**
     * This threshold and the escape velocity below are unreachable, so the library does not
     * complete a swipe. That is why onSwiped stays empty and the row only scrolls.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return Int.MAX_VALUE.toFloat()
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return Int.MAX_VALUE.toFloat()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * A row scrolled past mDefaultScrollX is pulled back to it, and a negative scroll is reset to
     * 0. The holder is then reported, but only for rows that contain the reId child.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val tvDelete = viewHolder.itemView.findViewById<LinearLayoutCompat>(reId)
        tvDelete?.let {
            if (it.scrollX > mDefaultScrollX) {
                it.scrollTo(mDefaultScrollX, 0)
                L.e("clearView", "clean1")
            } else if (it.scrollX < 0) {
                it.scrollTo(0, 0)
                L.e("clearView", "clean2")
            }
            itemTouchStatus.onSaveItemStatus(viewHolder)
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        var movementFlags = makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        )
        return movementFlags
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val tvDelete = viewHolder.itemView.findViewById<LinearLayoutCompat>(reId)
        // The first row is never scrolled or redrawn by this callback.
        if (viewHolder.layoutPosition == 0) {
            return
        }
        L.i("DeleteItemTouchHelper", "onChildDraw")

        tvDelete?.let {
            if (dX == 0.0f) {
                mCurrentScrollX = it.scrollX
                mFirstInactive = true
            }
            if (isCurrentlyActive) {
                // Dragging left gives a negative dX, so the scroll grows. For example, baseline 0
                // with dX -80 scrolls the child to 80.
                var scrollX = mCurrentScrollX + (-dX).toInt()
                it.scrollTo(scrollX, 0)
            } else {
                // On the first frame after release, the scrolled view's scroll and dX are recorded so
                // the settling scroll shrinks in proportion, e.g. 60 at dX -60 becomes 30 at dX
                // -30.
                if (mFirstInactive) {
                    mFirstInactive = false
                    mCurrentScrollXWhenInactive = it.scrollX
                    mInitXWhenInactive = dX
                }

                // Below mDefaultScrollX the row closes; at or past it, the row is held open. For
                // example, with a default of 100, a baseline of 0 and dX easing from -150 to 0,
                // the scroll goes from 150 down to 100 and stays there.
                if (it.scrollX < mDefaultScrollX) {
                    it.scrollTo((mCurrentScrollXWhenInactive * dX / mInitXWhenInactive).toInt(), 0)
                } else {
                    it.scrollTo(
                        max(
                            (mCurrentScrollX + (-dX).toInt()),
                            mDefaultScrollX
                        ),
                        0
                    )
                }
            }
        }
    }
}
