/*
 * Lists the tips through ListAdapter, which diffs each submitted list using DIFF before updating
 * rows. Rows are numbered from one by position. One shared listener serves every row.
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.activator.search.result.databinding.ActivatorItemSearchFailureBinding

/**
 * The numbered tips of the search failure page, one row a tip; a tip's clickable spans stay
 * clickable. [itemClickListener], when given, gets a click on any row.
 */
class ActivatorFailureAdapter(
    private val context: Context,
    private val itemClickListener: View.OnClickListener? = null
) : ListAdapter<SpannableStringBuilder, ActivatorFailureViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorFailureViewHolder =
        ActivatorFailureViewHolder(
            ActivatorItemSearchFailureBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override fun onBindViewHolder(holder: ActivatorFailureViewHolder, position: Int) {
        // Numbers start at 1, so row 0 shows "1." and row 2 shows "3.".
        holder.bind(position + 1, getItem(position))
        holder.itemView.setOnClickListener(itemClickListener)
        // setOnClickListener marks a view clickable even when the listener is null, so this line
        // clears that when no listener was given.
        holder.itemView.isClickable = itemClickListener != null
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SpannableStringBuilder>() {
            // Two items are the same only if they are the same object, so an equal text in a new
            // builder counts as one removal plus one insertion.
            override fun areItemsTheSame(oldItem: SpannableStringBuilder, newItem: SpannableStringBuilder) =
                oldItem === newItem

            override fun areContentsTheSame(oldItem: SpannableStringBuilder, newItem: SpannableStringBuilder) =
                oldItem.toString() == newItem.toString()
        }
    }
}
