package com.calverex.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.condition.ConditionItem

/** Diffs the add-condition entries: one entry an entity type, redrawn when its look or state changes. */
object ConditionItemDiff : DiffUtil.ItemCallback<ConditionItem>() {
    override fun areItemsTheSame(oldItem: ConditionItem, newItem: ConditionItem): Boolean =
        oldItem.entityType == newItem.entityType && oldItem.source == newItem.source

    override fun areContentsTheSame(oldItem: ConditionItem, newItem: ConditionItem): Boolean =
        oldItem == newItem && oldItem.disable == newItem.disable && oldItem.extendItem == newItem.extendItem
}
