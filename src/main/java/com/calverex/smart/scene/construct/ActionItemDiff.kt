package com.calverex.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.action.ActionItem

/** Diffs the add-action entries: one entry a type, redrawn when its look or state changes. */
object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {
    override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
        oldItem.actionType == newItem.actionType

    override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
        oldItem.actionIcon == newItem.actionIcon && oldItem.actionName == newItem.actionName &&
            oldItem.isManual == newItem.isManual && oldItem.disable == newItem.disable &&
            oldItem.actionHintTip == newItem.actionHintTip && oldItem.extendItem == newItem.extendItem
}
