/*
 * Holds a list whose contents change only through update(), which hands the new list to an
 * AsyncListDiffer so the diff is computed off the caller's path. The differ reports each insert,
 * removal, move or change back through the ListUpdateCallback methods of this class. Each of those
 * methods forwards the change to the bound adapter and to changeCallback. bindAdapter should come
 * before update; while the adapter is null, notifications are skipped. Reads always come from the
 * differ's current list.
 */
package com.calverex.smart.space.container.list

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AsyncSimpleList<T>(private val callback: DiffUtil.ItemCallback<T>): SimpleList<T>, ListUpdateCallback {

    private var adapter: RecyclerView.Adapter<*>? = null
    var changeCallback: OnListChangeCallback? =  null

    /**
     * Created on first use, with this object as the update target, so diff results arrive through
     * the on* methods below.
     */
    private val differ: AsyncListDiffer<T> by lazy {
        val config = AsyncDifferConfig.Builder(callback).build()
        AsyncListDiffer(this, config)
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    override fun getItem(position: Int): T {
        return differ.currentList[position]
    }

    override fun getList(): List<T> {
        return differ.currentList
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Counts the change notifications of the latest submission: reset in update, and each
     * dispatched change reports the current value, then increments it. Two changes from one diff
     * report 0, then 1.
     */
    var updateCount = 0

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
        changeCallback?.onListChanged(updateCount++)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter?.notifyItemRangeInserted(position, count)
        // Only inserts also notify OnListChangeCallback2, and only when the callback implements
        // it.
        changeCallback?.onListChanged(updateCount++)
        (changeCallback as? OnListChangeCallback2)?.onInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
        changeCallback?.onListChanged(updateCount++)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
        changeCallback?.onListChanged(updateCount++)
    }

    fun update(list: List<T>) {
        // Reset and start notice happen before submitting, so listeners see the start before any
        // change of this submission.
        updateCount = 0
        changeCallback?.onListStartUpdate()
        differ.submitList(list)
    }
}
