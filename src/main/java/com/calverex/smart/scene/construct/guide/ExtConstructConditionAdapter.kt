/*
 * Shows a ConditionItem list through ListAdapter and diffs it with ConditionItemDiff. Every row,
 * whatever its view type, gets an ExtConstructConditionViewHolder that shares the one click
 * callback passed in.
 */
package com.calverex.smart.scene.construct.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ConditionItemDiff
import com.calverex.smart.scene.construct.databinding.ExtConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

/**
 * @Description: 条件行适配器
 */

class ExtConstructConditionAdapter(
    private val onConditionClickListener: (ConditionItem) -> Unit
) : ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder returns only this holder type.
        holder as ExtConstructConditionViewHolder
        holder.binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // view itself.
        val binding = ExtConstructConditionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ExtConstructConditionViewHolder(binding, onConditionClickListener)
    }
}
