/*
 * Shows scene condition rows in a RecyclerView. ListAdapter diffs each submitted list with
 * ConditionItemDiff, and each row wraps a newly inflated DetailConditionItemBinding in a
 * DetailConditionViewHolder. Every holder shares the adapter's single click callback, which
 * receives the tapped ConditionItem.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ConditionItemDiff
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

class DetailConditionAdapter(
    private val onConditionClickListener: (ConditionItem)-> Unit
): ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DetailConditionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder gets the same callback instance, so the adapter keeps no per-row listener
        // state.
        return DetailConditionViewHolder(binding, onConditionClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast below relies on onCreateViewHolder creating only
        // DetailConditionViewHolder, since there is one view type.
        val item = getItem(position)
        (holder as DetailConditionViewHolder).bindingSpace(item)
    }
}
