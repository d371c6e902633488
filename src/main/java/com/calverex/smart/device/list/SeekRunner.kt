/*
 * Runnable that MeshStatusHandler posts once scrolling goes idle. It passes a query builder for
 * the current RecyclerView to update, and does nothing when the view is null or has no children.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.RecyclerView

internal class SeekRunner(
    var recyclerView: RecyclerView?,
    private val handler: MeshStatusHandler
) : Runnable {
    override fun run() {
        recyclerView?.takeIf { it.childCount != 0 }?.let {
            handler.update(SeekBatchQueryBuilder(it))
        }
    }
}
