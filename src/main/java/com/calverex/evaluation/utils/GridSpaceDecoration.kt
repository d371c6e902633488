package com.calverex.evaluation.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout spacing decoration
 */
class GridSpaceDecoration(
    private val topBottom: Float,
    private val leftRight: Float,
    private val topMargin: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Both casts throw unless the list uses a GridLayoutManager and its item layout params.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view)

        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanGroupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)

        if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
            // Add top margin for the first row if enabled
            if (spanGroupIndex == 0 && topMargin) {
                // Only the first row gets a top offset. Each later row is spaced by the bottom
                // offset of the row above, so every gap equals topBottom.
                outRect.top = topBottom.toInt()
            }

            // Always add bottom margin
            outRect.bottom = topBottom.toInt()

            // If the view occupies the entire span count, apply only left and right margins
            if (layoutParams.spanSize == spanCount) {
                outRect.left = leftRight.toInt()
                outRect.right = leftRight.toInt()
            } else {
                // Adjust horizontal spacing to ensure even distribution across columns
                outRect.left = ((spanCount - spanIndex) / spanCount.toFloat() * leftRight).toInt()
                outRect.right =
                    (leftRight * (spanCount + 1) / spanCount.toFloat() - outRect.left).toInt()
            }
        } else { // HORIZONTAL scrolling
            // In horizontal mode the first column always gets a leading offset, whatever topMargin
            // is set to.
            if (spanGroupIndex == 0) {
                outRect.left = leftRight.toInt()
            }
            outRect.right = leftRight.toInt()

            // If the view occupies the entire span count, apply only top and bottom margins
            if (layoutParams.spanSize == spanCount) {
                outRect.top = topBottom.toInt()
                outRect.bottom = topBottom.toInt()
            } else {
                // Adjust vertical spacing to ensure even distribution across rows
                outRect.top = ((spanCount - spanIndex) / spanCount.toFloat() * topBottom).toInt()
                outRect.bottom =
                    (topBottom * (spanCount + 1) / spanCount.toFloat() - outRect.top).toInt()
            }
        }
    }
}
