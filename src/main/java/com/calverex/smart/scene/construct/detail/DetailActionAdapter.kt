/*
 * Shows scene action rows in a RecyclerView. ListAdapter diffs each submitted list with
 * ActionItemDiff, each created row wraps a freshly inflated DetailActionItemBinding in a
 * DetailActionViewHolder, and every holder shares the one click callback given to the adapter.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ActionItemDiff
import com.calverex.smart.scene.construct.databinding.DetailActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem

class DetailActionAdapter(
    private val onActionClickListener: (ActionItem)-> Unit
): ListAdapter<ActionItem, RecyclerView.ViewHolder>(ActionItemDiff) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
            val binding = DetailActionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DetailActionViewHolder(binding, onActionClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only DetailActionViewHolder; binding
        // goes through bindingSpace, not the deprecated binding.
        val item = getItem(position)
            (holder as DetailActionViewHolder).bindingSpace(item)
    }
}
