/*
 * Shows OptionsUIData rows in a ListAdapter diffed by OptionsUIDataDiff. Each row is an
 * OtherDatapointViewHolder that forwards taps to the given listener with the option key and the
 * virtual flag.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.OtherDatapointItemBinding

class OtherDatapointAdapter(
    private val onDatapointClickListener: (String, Boolean) -> Unit
) :
    ListAdapter<OptionsUIData, RecyclerView.ViewHolder>(OptionsUIDataDiff) {
    /**
     * The cast relies on onCreateViewHolder, which only creates OtherDatapointViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherDatapointViewHolder).binding(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OtherDatapointItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OtherDatapointViewHolder(binding, onDatapointClickListener)
    }
}
