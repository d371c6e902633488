/*
 * A list adapter for operator rows, where each item is a Pair of a string and a Boolean, diffed
 * with DeviceValueDataDiff. Every row holder gets the same checkOperator callback.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.DeviceValueItemBinding
import kotlin.Pair

class DeviceValueAdapter(
    private val checkOperator: (String) -> Unit
) : ListAdapter<Pair<String, Boolean>, RecyclerView.ViewHolder>(DeviceValueDataDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val operators =  getItem(position)
        // This cast holds because onCreateViewHolder only ever creates DeviceValueViewHolder.
        val viewHolder = holder as DeviceValueViewHolder
        viewHolder.binding(operators)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DeviceValueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceValueViewHolder(view, checkOperator)
    }
}
