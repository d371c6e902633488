/*
 * Lets a RecyclerView adapter's item be used as a standalone view, outside any RecyclerView. Only
 * the first item is built, and its view holder is created and bound by hand.
 */
@file:JvmName("DeviceListPluginKt")

package com.calverex.smart.device.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ext.logDevList

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getView(viewGroup: ViewGroup): View? {
    val itemCount = itemCount
    logDevList("getView: ${this::class.java.simpleName}(${this.hashCode()}) itemCount is $itemCount")

    // Zero items gives null, and any positive count builds item 0 only; for example, a count of 3
    // still returns just the first view. The else branch is reached only for a negative count.
    when {
        itemCount == 0 -> return null
        itemCount > 0 -> {
            return getViewAt(viewGroup = viewGroup, index = 0)
        }
        else -> {
            throw UnsupportedOperationException("not support view count greater than 1")
        }
    }

}

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getViewAt(viewGroup: ViewGroup, index: Int): View {
    // The view type must be looked up for the index so the adapter creates the matching holder.
    // The holder itself is not kept.
    val holder = onCreateViewHolder(viewGroup, getItemViewType(index))
    onBindViewHolder(holder, index)
    return holder.itemView
}
