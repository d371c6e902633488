/*
 * Works out the gap around each RecyclerView item in a GridLayoutManager grid, giving each side
 * next to a neighbour half of mSpace so two neighbours together leave a full mSpace between them.
 * Items that fill the whole row get only top and bottom offsets. Other items get a top and bottom
 * set by whether they sit in the first or last row, and left and right offsets set by their
 * column.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

class DiscoverGridItemDecoration(
    private val mContext: Context,
    private val mSpace: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as GridLayoutManager?
        val position = parent.getChildAdapterPosition(view)
        // A GridLayoutManager must be attached; with no manager the non-null assertion throws.
        val itemCount = layoutManager!!.itemCount
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        val space = mSpace
        L.d(
            TAG,
            "position: $position, inline spanIndex: $spanIndex, occupied spanSize: $spanSize, spanCount: $spanCount. itemCount: $itemCount, mSpace: $space"
        )
        if (spanSize == spanCount) {//占用了 spanCount 个列，此条目 Item 与其它条目无同行的条目。
            // For example, with mSpace 20, position 0 gets top 0 and the others get top 10, while
            // the last item gets bottom 20 and the others get bottom 10.
            outRect.top = if (position == 0) 0 else mSpace / 2
            outRect.bottom = if (position == itemCount - 1) mSpace else mSpace / 2
            L.d(
                TAG,
                "one column, pos: $position, top: " + outRect.top + ", bottom: " + outRect.bottom
            )
            return
        }

        //假设第一行的第一个 Item 占用了两个位置列（即占用两个 span），则第一行有 spanCount / 2 个条目
        val firstRowItemCount = spanCount / layoutManager.spanSizeLookup.getSpanSize(0)
        val lastRowItemCount = spanCount / layoutManager.spanSizeLookup
            .getSpanSize(itemCount - 1)
        val lastSpanIndex = layoutManager.spanSizeLookup.getSpanIndex(itemCount - 1, spanCount)
        val top = if (position < firstRowItemCount) 0 else mSpace / 2
        // Position alone is not enough, because the last few positions can reach back into the row
        // before. With itemCount 7, spanCount 3 and span size 1, positions 4 to 6 pass the
        // position test, but only position 6 (spanIndex 0) is at or below the last item's
        // spanIndex of 0, so positions 4 and 5 keep half gaps.
        val bottom =
            if (position >= itemCount - lastRowItemCount && spanIndex >= 0 && spanIndex <= lastSpanIndex) {
                //最后一行条目的底边用完整间距
                mSpace
            } else {
                mSpace / 2
            }
        // The outer edge keeps the zero that RecyclerView puts into outRect before calling, so
        // only the inner side gets half a gap.
        if (spanIndex == 0) {     //每行的第一列
            outRect.top = top
            outRect.bottom = bottom
            outRect.right = mSpace / 2
            L.d(
                TAG,
                "multi column, first spanIndex, pos: $position, top: $top, bottom: $bottom, right: ${mSpace / 2}"
            )
        } else if ((spanIndex + spanSize) >= spanCount) { //每行的最后一列
            outRect.top = top
            outRect.bottom = bottom
            outRect.left = mSpace / 2
            L.d(
                TAG,
                "multi column, last spanIndex, pos: $position, top: $top, bottom: $bottom, left: ${mSpace / 2}"
            )
        } else { //除第一列、最后一列，其它列有左右间隙
            outRect.top = top
            outRect.bottom = bottom
            outRect.left = mSpace / 2
            outRect.right = mSpace / 2
            L.d(
                TAG,
                "multi column, inner spanIndex, pos: $position, top: $top, bottom: $bottom, left: ${mSpace / 2}, right: ${mSpace / 2}"
            )
        }
    }

    companion object {
        const val TAG = "SceneGridItemDecoration"
    }
}
