package com.calverex.smart.device.list.adapter.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.device.list.api.bean.Diff
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/**
 * Compares home list items by their Diff answers: the same object (id), the same content, and the
 * change payload of the new item against the old. Items that are no Diff are compared by equals.
 */
class HomeUiDifferCallback : DiffUtil.ItemCallback<IHomeUIItem>() {
    override fun areItemsTheSame(oldItem: IHomeUIItem, newItem: IHomeUIItem): Boolean =
        if (oldItem is Diff) oldItem.isSameObject(newItem) else oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: IHomeUIItem, newItem: IHomeUIItem): Boolean =
        if (oldItem is Diff) oldItem.hasSameContent(newItem) else oldItem == newItem

    override fun getChangePayload(oldItem: IHomeUIItem, newItem: IHomeUIItem): Any? =
        (oldItem as? Diff)?.diff(newItem)
}
