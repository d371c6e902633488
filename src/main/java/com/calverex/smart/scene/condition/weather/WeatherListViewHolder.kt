/*
 * Binds one weather row to a list cell and reports taps with the row's sub-id and conflict flag.
 * Conflicting rows get a dimmed title and an attention icon, while the others get a tinted arrow
 * at full opacity.
 */
package com.calverex.smart.scene.condition.weather

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.condition.databinding.WeatherListItemBinding

class WeatherListViewHolder(
    private val binding: WeatherListItemBinding,
    private val onWeatherListener: (entityId: String, isConflict: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(weatherListData: WeatherListData, itemCount: Int) {
        // The click listener is set again on every bind, so a recycled holder reports the row it
        // currently shows.
        binding.root.setOnClickListener {
            onWeatherListener.invoke(
                weatherListData.entitySubId, weatherListData.isConflict
            )
        }
        binding.cellWeatherList.run {
            setTitle(weatherListData.weatherTypeName)
            // Both branches set the alpha and the icon because holders are recycled. Without this,
            // a row could keep the dimming or icon of the row bound before it.
            if (weatherListData.isConflict) {
                titleView?.alpha = 0.4f
                setArrowImage(R.drawable.scene_ic_attention)
            } else {
                setArrowImage(com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp,ContextCompat.getColor(
                    this.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n6
                ))
                titleView?.alpha = 1f
            }
        }
    }
}
