package com.calverex.smart.scene.condition.weather.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.condition.WeatherEnumData

/** One row per weather value; its choice or sun offset may change. */
object WeatherEnumDataDiff : DiffUtil.ItemCallback<WeatherEnumData>() {
    override fun areItemsTheSame(oldItem: WeatherEnumData, newItem: WeatherEnumData) = oldItem.weatherSubType == newItem.weatherSubType
    override fun areContentsTheSame(oldItem: WeatherEnumData, newItem: WeatherEnumData) = oldItem == newItem
}
