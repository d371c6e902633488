package com.calverex.smart.scene.condition.position

import androidx.recyclerview.widget.DiffUtil

/** City rows are (cityId, name) pairs: the same id is the same row, shown anew when its name changes. */
object ChooseCityDiff : DiffUtil.ItemCallback<Pair<String, String>>() {
    override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) = oldItem.first == newItem.first
    override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) = oldItem == newItem
}
