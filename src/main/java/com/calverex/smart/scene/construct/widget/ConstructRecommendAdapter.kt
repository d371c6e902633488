package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme

/**
 * Spacing of the construct guide's recommended-scene list, a vertical list of section titles and
 * scene cards: each row is inset by the page margin on both sides and set apart from the row above
 * it; the first row touches the top.
 */
class ConstructRecommendAdapter(private val context: Context) : RecyclerView.ItemDecoration() {

    private val margin: Int by lazy { ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4")) }

    private val space: Int by lazy { ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3")) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) 0 else space
    }
}
