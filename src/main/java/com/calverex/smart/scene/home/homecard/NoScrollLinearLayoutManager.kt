package com.calverex.smart.scene.home.homecard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list that doesn't scroll on its own: the schedule card shows its few jobs in full and
 * leaves drags to the home page's list.
 */
class NoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
