package com.calverex.smart.space.container.module

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** Diffs the large card's single-row lists (the ipc row) by the models' own comparisons. */
class EnvBasicDiffCallback : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
    override fun areItemsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean =
        oldItem.itemViewType == newItem.itemViewType && oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean =
        oldItem.areContentsTheSame(newItem)
}
