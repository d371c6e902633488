/*
 * Binds one city row: the pair's second value becomes the cell title, and tapping the row passes
 * the first value, the city id, to checkCity.
 */
package com.calverex.smart.scene.condition.position

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calverex.smart.scene.condition.databinding.ChooseCityItemBinding

/**
 * Description: 选择城市ViewHolder
 */
class ChooseCityViewHolder(
    private val binding: ChooseCityItemBinding,
    private val checkCity: (cityId: String) -> Unit,
) : ViewHolder(binding.root) {


    fun binding(cityData: Pair<String, String>) {
        val (cityId, city) = cityData
        binding.cellChooseCity.setTitle(city)
        // The listener is replaced on every bind, so a recycled row reports its current city.
        binding.root.setOnClickListener {
            checkCity(cityId)
        }
    }


}
