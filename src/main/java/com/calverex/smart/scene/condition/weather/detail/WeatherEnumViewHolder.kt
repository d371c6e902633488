/*
 * Binds one WeatherEnumData to a list cell by setting its title and giving the cell a newly
 * inflated custom view. That custom view shows a checkbox icon and, for checked items only, a
 * timer message. A click on the cell reports the item's sub-type to checkType, and the owner of
 * that callback decides what happens next.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.condition.databinding.WeatherCustomViewLayoutBinding
import com.calverex.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.calverex.smart.scene.model.condition.WeatherEnumData

class WeatherEnumViewHolder (
    private val binding: WeatherEnumItemBinding,
    private val checkType: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(weatherData: WeatherEnumData, itemCount: Int) {
        binding.cellWeatherEnum.apply {
            this.setTitle(weatherData.weatherName)
            this.setInfoType(4)
            // A new custom view is inflated on every bind and handed to the cell.
            val customViewBinding = WeatherCustomViewLayoutBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
            this.setInfoCustomView(customViewBinding.root)
            customViewBinding.ivCheckStatus.setImageResource(
                if (weatherData.checked) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck
            )
            // Checked items show text from timerFormat built from sunTimer and the sub-type, while
            // unchecked items show an empty message.
            customViewBinding.tvMessage.text = if (weatherData.checked) {
                timerFormat(context, weatherData.sunTimer, weatherData.weatherSubType)
            } else ""
            // Only the sub-type string is passed back, not the whole item.
            this.setOnClickListener {
                checkType(weatherData.weatherSubType)
            }
        }
    }

}
