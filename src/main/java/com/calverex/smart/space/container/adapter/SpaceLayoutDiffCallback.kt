/*
 * Adapts the space row models to DiffUtil, so a list diff uses each model's own item and content
 * checks.
 */
package com.calverex.smart.space.container.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** Diffs space rows by the models' own comparisons. */
class SpaceLayoutDiffCallback : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
    /**
     * The view types are compared first, so models of different row kinds are never matched.
     */
    override fun areItemsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean =
        oldItem.itemViewType == newItem.itemViewType && oldItem.areItemsTheSame(newItem)

    /**
     * DiffUtil calls this only for pairs already judged the same item.
     */
    override fun areContentsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean =
        oldItem.areContentsTheSame(newItem)
}
