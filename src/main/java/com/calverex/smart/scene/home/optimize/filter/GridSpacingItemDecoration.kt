/*
 * Adds spacing around grid cells. Full-width items get a themed top margin and a 10 dp bottom
 * margin. Other items share horizontal space according to their column.
 */
package com.calverex.smart.scene.home.optimize.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The layout manager is read as a nullable GridLayoutManager. Only a null one leaves the
        // offsets untouched.
        val layoutManager: GridLayoutManager = parent.layoutManager as GridLayoutManager? ?: return
        val pos = parent.getChildAdapterPosition(view)

        if (layoutManager.spanSizeLookup.getSpanSize(pos) == spanCount) {            // Full-width item, e.g. a group header
            outRect.top = ThingThemeUtil.dp2px(MicroContext.getApplication(), ThingTheme.getDimen(DimenType.P4))
            outRect.bottom = UIUtil.dp2px(MicroContext.getApplication(), 10f)
        } else {
            // This is the span index within the row. For example, with spanCount 3 the third item
            // of a row gets column 2.
            val column = (layoutManager.spanSizeLookup.getSpanIndex(pos, spanCount))    // Column of the current view within its row
            val column2 = column + 1

            // This assumes the row starts at pos - column, so pos - (column + 1) is the item just
            // before the row.
            val spanSize = layoutManager.spanSizeLookup.getSpanSize(pos - column2)          // Span size of the item just before the current row
            val isFullSpan = spanSize == spanCount

            if (includeEdge) {
                // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right
                // offsets of 30/10, 20/20 and 10/30.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column2) * spacing / spanCount
                outRect.top = spacing
                outRect.bottom = spacing
            } else {
                // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right
                // offsets of 0/20, 10/10 and 20/0.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // A row that directly follows a full-width item gets no top spacing.
                outRect.top = if (isFullSpan) 0 else spacing
            }
        }
    }
}
