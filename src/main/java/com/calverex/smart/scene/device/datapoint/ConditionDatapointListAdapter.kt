/*
 * Shows the mapped datapoint rows in a RecyclerView and diffs each submitted list with
 * ConditionDatapointDiff. Every holder gets the click callback, whose Int argument the activity
 * treats as a list position.
 */
package com.calverex.smart.scene.device.datapoint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.ConditionDatapointItemBinding

class ConditionDatapointListAdapter(
    private val onDatapointClickListener: (Int) -> Unit
) : ListAdapter<ConditionDatapointUIData, RecyclerView.ViewHolder>(ConditionDatapointDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConditionDatapointItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ConditionDataPointViewHolder(binding, onDatapointClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only this holder type, so the cast matches every holder bound
        // here.
        holder as ConditionDataPointViewHolder
        holder.binding(getItem(position))

    }

}
