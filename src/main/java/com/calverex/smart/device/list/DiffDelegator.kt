/*
 * Holds the adapter's backing list and applies each new list through DiffUtil, so the adapter gets
 * fine-grained notifications instead of a full refresh. setData diffs the held list against the
 * new one, swaps in the new contents, then dispatches the result through callback and tells the
 * listener only if that dispatch changed anything.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.DifferCallback
import com.calverex.smart.device.list.api.bean.Diff
import com.calverex.smart.device.list.api.ext.safeGetFromList

internal class DiffDelegator<T : Diff>(
    private val adapter: RecyclerView.Adapter<*>,
    private val listener: OnDataChangedListener<T>
) {

    private val data: ArrayList<T> by lazy {
        ArrayList()
    }

    private val callback: ListUpdateCallbackWithCounting by lazy {
        ListUpdateCallbackWithCounting(adapter)
    }

    fun getItem(position: Int) : T? {
        return data.safeGetFromList(position)
    }

    fun getItemCount() : Int {
        return data.size
    }

    fun setData(list: List<T>) {
        // The diff has to be computed before clear(), because the held list itself is passed as
        // the old list; clearing first would diff against an empty list.
        val result = DiffUtil.calculateDiff(DifferCallback(data, list))
        this.data.clear()
        this.data.addAll(list)
        // Reset before dispatching so changed() reflects only this update, not earlier ones.
        callback.reset()
        result.dispatchUpdatesTo(callback)
        // An identical new list dispatches no updates, so the listener is not called.
        if (callback.changed()) {
            /* 刷新到UI通知数据修改 */
            listener.onDataChanged(this.data)
        }
    }

    fun any(callback: (T) -> Boolean) : Boolean {
        if (data.isNullOrEmpty()) return false
        data.forEach {
            if (callback.invoke(it)) {
                return true
            }
        }
        return false
    }
}
