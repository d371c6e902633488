package com.calverex.smart.personal.setting.dark.manager

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.setting.dark.adapter.DarkListAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** The dark mode list on its recycler view, through the adapter that rounds each group's ends. */
class DarkRecyclerViewManager {
    private val adapter = DarkListAdapter()

    fun init(recyclerView: RecyclerView?, delegates: List<BaseUIDelegate<*, *>>?, layoutManager: RecyclerView.LayoutManager?) {
        delegates?.forEach { adapter.addDelegate(it) }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    /** Shows the rows in place of the ones shown before. */
    fun updateDataNotify(list: List<IUIItemBean?>?) {
        adapter.items = list?.filterNotNull() ?: emptyList()
        adapter.notifyDataSetChanged()
    }
}
