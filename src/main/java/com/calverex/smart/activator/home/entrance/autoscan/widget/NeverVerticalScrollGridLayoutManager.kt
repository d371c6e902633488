/*
 * A GridLayoutManager, with one span unless another is given, that reports it cannot scroll
 * vertically, so its RecyclerView never scrolls vertically itself.
 */
package com.calverex.smart.activator.home.entrance.autoscan.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class NeverVerticalScrollGridLayoutManager(
    context: Context,
    spanCount: Int =1
) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
