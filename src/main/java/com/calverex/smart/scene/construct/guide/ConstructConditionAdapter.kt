/*
 * Shows a list of ConditionItem rows, with ConditionItemDiff deciding which rows change between
 * submitted lists. Each row is a ConstructConditionViewHolder, and all rows share the one click
 * callback.
 */
package com.calverex.smart.scene.construct.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ConditionItemDiff
import com.calverex.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

class ConstructConditionAdapter(
    private val onConditionClickListener: (conditionItem: ConditionItem) -> Unit
) : ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position);
        (holder as ConstructConditionViewHolder).binding(item);
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ConstructConditionViewHolder(
            ConstructConditionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onConditionClickListener
        )
    }

}
