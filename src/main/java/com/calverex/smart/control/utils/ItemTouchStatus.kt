package com.calverex.smart.control.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * What a list answers to its swipe-to-delete touch helper.
 */
interface ItemTouchStatus {
    /** Whether the row at position was removed by the swipe. */
    fun onItemRemove(position: Int): Boolean

    /** Called when the swiped row is released, to keep its open or closed state. */
    fun onSaveItemStatus(viewHolder: RecyclerView.ViewHolder?)
}
