package com.calverex.smart.scene.condition.weather.detail

import androidx.recyclerview.widget.DiffUtil

/** One row per comparison operator, with whether it is chosen. */
object WeatherValueDataDiff : DiffUtil.ItemCallback<Pair<String, Boolean>>() {
    override fun areItemsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem.first == newItem.first
    override fun areContentsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem == newItem
}
