package com.calverex.smart.family.main.view.activity.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.main.view.adapter.FamilyListAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager

/**
 * The permission screens' list: each item shown by the first of the screen's delegates that takes
 * it, through the family's list adapter, which draws the rows between two gaps as one card.
 */
class FamilyPmsRecyclerViewManager : RecyclerViewManager() {
    private val adapter = FamilyListAdapter()

    override fun init(
        recyclerView: RecyclerView,
        delegateList: List<BaseUIDelegate<*, *>>,
        layoutManager: RecyclerView.LayoutManager
    ) {
        delegateList.forEach { adapter.addDelegate(it) }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun updateDataNotify(list: List<IUIItemBean>) {
        adapter.items = list.toList()
        adapter.notifyDataSetChanged()
    }
}
