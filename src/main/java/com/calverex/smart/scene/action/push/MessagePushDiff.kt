/*
 * Tells ListAdapter when two PushItemData values are the same row and when a row must be redrawn.
 */
package com.calverex.smart.scene.action.push

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.action.PushItemData

object MessagePushDiff : DiffUtil.ItemCallback<PushItemData>() {
    override fun areItemsTheSame(oldItem: PushItemData, newItem: PushItemData): Boolean {
        // Rows are matched by pushType, so each type should appear once in a list.
        return oldItem.pushType == newItem.pushType
    }

    override fun areContentsTheSame(oldItem: PushItemData, newItem: PushItemData): Boolean {
        // Only checked, unableTip and contacts are compared; a change in other fields alone does
        // not cause a rebind.
        return oldItem.checked == newItem.checked && oldItem.unableTip == newItem.unableTip && oldItem.contacts == newItem.contacts

    }
}
