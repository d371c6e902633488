/*
 * Shows PropertyUIData rows in a RecyclerView. onCreateViewHolder inflates one
 * StructPropertyItemBinding row per holder and gives it the click callback, and onBindViewHolder
 * fills the holder with the item at its position. StructPropertyDiff decides which rows change
 * when a new list is submitted.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.StructPropertyItemBinding

internal class StructDatapointPropertyListAdapter(private val onPropertyClickListener: (Int, PropertyUIData) -> Unit) :
    ListAdapter<PropertyUIData, RecyclerView.ViewHolder>(
        StructPropertyDiff
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StructPropertyItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StructPropertyViewHolder(binding, onPropertyClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // The cast holds only because onCreateViewHolder creates nothing but
        // StructPropertyViewHolder.
        val viewHolder = holder as StructPropertyViewHolder
        viewHolder.binding(data)
    }
}
