/*
 * Sets item spacing in a RecyclerView grid from the span position that the GridLayoutManager's
 * SpanSizeLookup reports. In vertical grids the first row gets a top inset (topBottom if topMargin
 * is set, else homeTop) and every item gets a bottom gap. The left and right insets are split so
 * that the outer edges and the inner gutters come out equal. Horizontal grids mirror this on the
 * other axis, and full-span items get the whole gap on both sides.
 */
package com.calverex.smart.device.list.api.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceDecoration(
    private val homeTop: Float,
    /**
     * 上下方向间隙
     */
    private val topBottom: Float,
    /**
     * 左右方向间隙
     */
    private val leftRight: Float,

    private val topMargin: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Requires a GridLayoutManager; any other layout manager makes this cast throw.
        val lm = parent.layoutManager as GridLayoutManager
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        val pos = parent.getChildAdapterPosition(view)
        val spanCount = lm.spanCount
        val spanIndex = lm.spanSizeLookup.getSpanIndex(pos, spanCount)
        val isVertical = lm.orientation == RecyclerView.VERTICAL

        if (isVertical) {
            if ((lm.spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0) && topMargin) {
                //如果是第一排,需要设置top
                outRect.top = topBottom.toInt()
            }
            if ((lm.spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0) && !topMargin) {
                //如果是第一排,需要设置top
                outRect.top = homeTop.toInt()
            }
            //设置下方间距
            outRect.bottom = topBottom.toInt()

            //处理mandatorySpanSize为一行一个的情况
            if (lp.spanSize == spanCount) {
                //设置两边间距
                outRect.left = leftRight.toInt()
                outRect.right = leftRight.toInt()
            } else {
                //非满span处理
                outRect.left = ((spanCount - spanIndex) / spanCount.toFloat() * leftRight).toInt()
                outRect.right = (leftRight * (spanCount + 1) / spanCount.toFloat() - outRect.left).toInt()
            }
        } else {
            if (lm.spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0) {
                //如果是第一行,需要设置left
                outRect.left = leftRight.toInt()
            }
            outRect.right = leftRight.toInt()

            //处理mandatorySpanSize为一行一个的情况
            if (lp.spanSize == spanCount) {
                //设置上下间距
                outRect.top = topBottom.toInt()
                outRect.bottom = topBottom.toInt()
            } else {
                //非满span处理
                outRect.top = ((spanCount - spanIndex) / spanCount.toFloat() * topBottom).toInt()
                outRect.bottom = (topBottom * (spanCount + 1) / spanCount.toFloat() - outRect.top).toInt()
            }
        }
    }
}
