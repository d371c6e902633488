/*
 * Shows a list of (cityId, city name) pairs as rows, and ChooseCityDiff decides how list updates
 * are applied. Each holder gets the checkCity callback, which is called with the row's city id
 * when the row is tapped.
 */
package com.calverex.smart.scene.condition.position

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calverex.smart.scene.condition.databinding.ChooseCityItemBinding

/**
 * Description: 选择城市的Adapter
 */
class ChooseCityAdapter(
    private val checkCity: (cityId: String) -> Unit,
) : ListAdapter<Pair<String, String>, ViewHolder>(ChooseCityDiff) {
    /**
     * The cast holds because onCreateViewHolder only ever creates ChooseCityViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ChooseCityViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = ChooseCityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseCityViewHolder(item, checkCity)
    }
}
