/*
 * Supports reordering the device list by vertical drag, moving items inside the adapter's own list
 * and notifying the adapter; swiping does nothing.
 */
package com.tuya.appsdk.sample.main

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** 设备拖拽排序回写。 */
internal class DeviceReorderTouchCallback(
    private val adapter: MainSampleListActivity.DeviceReorderAdapter
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
    0
) {
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        sourceHolder: RecyclerView.ViewHolder,
        targetHolder: RecyclerView.ViewHolder
    ): Boolean {
        val from = sourceHolder.bindingAdapterPosition
        val to = targetHolder.bindingAdapterPosition
        val items = adapter.items
        // Out-of-range positions, such as NO_POSITION, leave the list untouched while the drag
        // continues.
        if (from !in items.indices || to !in items.indices) return true
        // Removing and then reinserting shifts the items in between, so moving 0 to 2 turns A,B,C
        // into B,C,A.
        val movedItem = items.removeAt(from)
        items.add(to, movedItem)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
