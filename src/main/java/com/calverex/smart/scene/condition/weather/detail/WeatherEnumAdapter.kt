package com.calverex.smart.scene.condition.weather.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.calverex.smart.scene.model.condition.WeatherEnumData

/**
 * The checkType callback is passed to every holder. Items are diffed with WeatherEnumDataDiff.
 */
class WeatherEnumAdapter(private val checkType: (String) -> Unit) :
    ListAdapter<WeatherEnumData, RecyclerView.ViewHolder>(WeatherEnumDataDiff) {

    /**
     * The cast holds because onCreateViewHolder only ever creates WeatherEnumViewHolder. The
     * holder also receives the total item count.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as WeatherEnumViewHolder).binding(item, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WeatherEnumViewHolder(
            WeatherEnumItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            checkType
        )
    }
}
