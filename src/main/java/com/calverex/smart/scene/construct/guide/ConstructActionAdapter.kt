/*
 * Displays scene action items in a RecyclerView, using ActionItemDiff through ListAdapter to
 * update only the rows that changed. Each row is a ConstructActionViewHolder that gets the click
 * callback passed in at construction.
 */
package com.calverex.smart.scene.construct.guide

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.construct.ActionItemDiff
import com.calverex.smart.scene.construct.databinding.ConstructActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem

class ConstructActionAdapter(
    private val onActionClickListener: (ActionItem) -> Unit,
) : ListAdapter<ActionItem, RecyclerView.ViewHolder>(ActionItemDiff) {
    /**
     * viewType is ignored because all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConstructActionItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ConstructActionViewHolder(
            binding,
            onActionClickListener = onActionClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionItem = getItem(position)
        (holder as ConstructActionViewHolder).binding(actionItem)
    }
}
