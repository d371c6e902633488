/*
 * Renders WeatherListData rows in a ListAdapter that diffs with WeatherListDiff and gives each
 * holder the caller's tap listener. The cast in onBindViewHolder holds because onCreateViewHolder
 * only ever creates a WeatherListViewHolder.
 */
package com.calverex.smart.scene.condition.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.WeatherListItemBinding

class WeatherListAdapter(private val onWeatherListener: (weatherType: String, conflict: Boolean) -> Unit) :
    ListAdapter<WeatherListData, RecyclerView.ViewHolder>(WeatherListDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as WeatherListViewHolder
        holder.binding(getItem(position), itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WeatherListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeatherListViewHolder(binding, onWeatherListener)
    }
}
