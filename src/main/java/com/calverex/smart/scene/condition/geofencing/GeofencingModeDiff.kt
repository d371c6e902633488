package com.calverex.smart.scene.condition.geofencing

import androidx.recyclerview.widget.DiffUtil

/** Rows are matched by their geofencing type; a row changes when its checked mark does. */
object GeofencingModeDiff : DiffUtil.ItemCallback<GeofencingMode>() {
    override fun areItemsTheSame(oldItem: GeofencingMode, newItem: GeofencingMode): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: GeofencingMode, newItem: GeofencingMode): Boolean {
        return oldItem == newItem
    }
}
