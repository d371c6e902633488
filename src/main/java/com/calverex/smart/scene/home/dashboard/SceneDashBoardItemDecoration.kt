/*
 * Spaces dashboard items horizontally. The first item gets the edge inset on its left and every
 * other item gets the smaller gap. The last item also gets the edge inset on its right. Both sizes
 * come from theme dimensions, converted from dp to px on first use.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme

class SceneDashBoardItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    // 每个Item之间的固定左边距
    private val space: Int by lazy {
        ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3"))
    }

    // 最左侧和最右侧Item的边距
    private val edge: Int by lazy {
        ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4"))
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // A view that is being removed reports NO_POSITION (-1), so it gets the normal gap and no
        // right inset.
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = edge
        } else {
            outRect.left = space
        }
        // Example: with 5 items, only position 4 gets the right edge. A single item gets the edge
        // inset on both sides.
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.right = edge
        }
    }
}
