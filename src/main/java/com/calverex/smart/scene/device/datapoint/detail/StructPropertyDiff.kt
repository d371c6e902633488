package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.DiffUtil

/** Property rows are matched by property key; a row changes when any of its fields does. */
internal object StructPropertyDiff : DiffUtil.ItemCallback<PropertyUIData>() {
    override fun areItemsTheSame(oldItem: PropertyUIData, newItem: PropertyUIData) = oldItem.propertyKey == newItem.propertyKey
    override fun areContentsTheSame(oldItem: PropertyUIData, newItem: PropertyUIData) = oldItem == newItem
}
