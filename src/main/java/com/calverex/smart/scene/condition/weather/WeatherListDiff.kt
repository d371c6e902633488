package com.calverex.smart.scene.condition.weather

import androidx.recyclerview.widget.DiffUtil

/** One row per weather kind; its name or conflict may change. */
object WeatherListDiff : DiffUtil.ItemCallback<WeatherListData>() {
    override fun areItemsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem.entitySubId == newItem.entitySubId
    override fun areContentsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem == newItem
}
