package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.DiffUtil

/** Operator rows are matched by operator name; a row changes when its selection does. */
object DeviceValueDataDiff : DiffUtil.ItemCallback<Pair<String, Boolean>>() {
    override fun areItemsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem.first == newItem.first
    override fun areContentsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem == newItem
}
