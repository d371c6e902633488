package com.calverex.smart.scene.action.linkage

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean

/** A linkage type is one row per type; its count or availability may change. */
internal object LinkageTypeDiff : DiffUtil.ItemCallback<ActionLinkeageBean>() {
    override fun areItemsTheSame(oldItem: ActionLinkeageBean, newItem: ActionLinkeageBean) = oldItem.type == newItem.type
    override fun areContentsTheSame(oldItem: ActionLinkeageBean, newItem: ActionLinkeageBean) = oldItem == newItem
}
