/*
 * Adds spacing between the cells of a RecyclerView grid: each side that faces a neighbour gets
 * half of mSpace, so two adjacent cells together form one full gap. For every item it reads the
 * item's own span index and span size from the GridLayoutManager's SpanSizeLookup, plus the span
 * sizes of the first and last items. From these it picks full-width, first-column, last-column or
 * inner-column insets. Every decision is logged through L.d with the values it was based on.
 */
package com.calverex.smart.scene.home.widget.padAdapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

class SceneGridItemDecoration(private val mContext: Context, private val mSpace: Int) : RecyclerView.ItemDecoration() {

    companion object {
        const val TAG = "SceneGridItemDecoration"
    }

    /**
     * Insets grid cells by half of mSpace toward their neighbours. The first row gets no top inset
     * and the last row gets a full mSpace bottom inset.
     */
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Precondition: the RecyclerView must use a GridLayoutManager, because this unchecked cast
        // throws otherwise.
        val gridLayoutManager: GridLayoutManager = parent.layoutManager as GridLayoutManager
        val pos = parent.getChildAdapterPosition(view)
        val itemCount = gridLayoutManager.itemCount
        val spanCount = gridLayoutManager.spanCount
        val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(pos, spanCount)
        val occupiedSpanSize = gridLayoutManager.spanSizeLookup.getSpanSize(pos)
        val spaceSize = mSpace
        var info = ("position: $pos, inline spanIndex: $spanIndex"
                + ", occupied spanSize: $occupiedSpanSize, spanCount: $spanCount"
                + ". itemCount: $itemCount, mSpace: $spaceSize")
        L.d(TAG, info)

        // For decoration insets are in pixels

        if (occupiedSpanSize == spanCount) {
            // one column
            val top = if (pos != 0) mSpace / 2 else 0
            // Full-width rows only get vertical insets; for example, with mSpace 8 and 5 items,
            // position 4 gets top 4 and bottom 8.
            val bottom = if (pos != itemCount - 1) mSpace / 2 else mSpace
            outRect.top = top
            outRect.bottom = bottom
            info = ("one column, pos: $pos, top: $top, bottom: $bottom")
            L.d(TAG, info)
            return
        }
        // Column counts come from item 0 and the last item. With spanCount 4 and item 0 spanning
        // 2, columns is 2, so only positions 0 and 1 lack a top inset.
        val columns = spanCount / gridLayoutManager.spanSizeLookup.getSpanSize(0)
        val lastRowColumns = spanCount / gridLayoutManager.spanSizeLookup.getSpanSize(itemCount - 1)
        // With spanCount 3 and 7 single-span items, position 6 has span index 0, so positions 4
        // and 5 keep a half bottom and only position 6 gets the full one.
        val maxSpanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(itemCount - 1, spanCount)

        // 只有在第一行时，top为0
        val top = if (pos >= columns) mSpace / 2 else 0

        // 只有在最后一行，且spanIndex在合法范围内时，bottom 为 mSpace
        val bottom = if (pos < itemCount - lastRowColumns ||
            spanIndex < 0 || spanIndex > maxSpanIndex
        ) mSpace / 2 else mSpace
        if (spanIndex == 0) {
            // first column
            outRect.top = top
            outRect.bottom = bottom
            outRect.right = mSpace / 2
            L.d(
                TAG, "multi column, first spanIndex, pos: " + pos + ", top: " + top +
                        ", bottom: " + bottom + ", right: " + mSpace / 2
            )
        } else if (spanIndex + occupiedSpanSize >= spanCount) {
            // last column
            outRect.top = top
            outRect.bottom = bottom
            outRect.left = mSpace / 2
            L.d(
                TAG, "multi column, last spanIndex, pos: " + pos + ", top: " + top +
                        ", bottom: " + bottom + ", left: " + mSpace / 2
            )
        } else {
            // center column
            outRect.top = top
            outRect.bottom = bottom
            outRect.left = mSpace / 2
            outRect.right = mSpace / 2
            info = ("multi column, inner spanIndex, pos: $pos, top: $top, bottom: $bottom"
                    + ", left: ${mSpace / 2}, right: ${mSpace / 2}")
            L.d(TAG, info)
        }
    }
}
