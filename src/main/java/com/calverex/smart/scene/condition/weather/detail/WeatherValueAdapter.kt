/*
 * Shows the operator choices as rows. Each row is a pair of an operator string and a checked flag.
 * The click callback given to the constructor reaches each view holder unchanged.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.WeatherValueItemBinding

class WeatherValueAdapter(private val checkOperator : (String) -> Unit) : ListAdapter<Pair<String , Boolean> , RecyclerView.ViewHolder>(WeatherValueDataDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val valueData = getItem(position)
        (holder as WeatherValueViewHolder).binding(valueData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            WeatherValueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeatherValueViewHolder(binding , checkOperator)
    }
}
