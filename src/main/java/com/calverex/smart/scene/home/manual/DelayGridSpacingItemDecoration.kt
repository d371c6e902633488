/*
 * Sets item offsets for a list laid out by a GridLayoutManager. An item that spans the whole row
 * gets a top gap from the theme dimension and a 10 dp bottom gap. Every other item splits spacing
 * across the columns by its span index. With includeEdge the outer edges get spacing as well, and
 * without it only the gaps between columns do.
 */
package com.calverex.smart.scene.home.manual

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

class DelayGridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val lastSpacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // When there is no layout manager, the method returns and sets no offsets.
        val layoutManager = parent.layoutManager as GridLayoutManager? ?: return
        val position = parent.getChildAdapterPosition(view) // item position
        val itemCount = layoutManager.itemCount
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)

        if (spanSize == spanCount) {
            // === 跨满整行的 item ===
            outRect.top =
                ThingThemeUtil.dp2px(MicroContext.getApplication(), ThingTheme.getDimen(DimenType.P4))
            outRect.bottom = UIUtil.dp2px(MicroContext.getApplication(), 10f)
            return
        }

        val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)

        if (includeEdge) {
            // 左右都有间隔，总间隔为 spacing
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // 仅中间有间隔
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.top = spacing
        }
    }
}
