package com.calverex.smart.device.list.adapter.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * The delegates of the home list. An item that no delegate takes (its type has none, or its
 * delegate is disabled) is shown as an empty row of no height instead of failing the list.
 */
class CustomDelegateManager : AdapterDelegatesManager<List<IHomeUIItem>>() {
    init {
        setFallbackDelegate(EmptyRowDelegate())
    }

    private class EmptyRowDelegate : AdapterDelegate<List<IHomeUIItem>>() {
        override fun isForViewType(items: List<IHomeUIItem>, position: Int) = false

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }) {}

        override fun onBindViewHolder(
            items: List<IHomeUIItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
        ) {
            logDevList("no delegate for " + items[position].javaClass.simpleName + " at " + position)
        }
    }
}
