package com.calverex.smart.activator.home.entrance.autoscan.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A linear layout that never scrolls itself; the page around it scrolls. */
class NeverScrollLinearLayoutManager(
    context: Context,
    orientation: Int = VERTICAL
) : LinearLayoutManager(context, orientation, false) {
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
