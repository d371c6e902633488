package com.calverex.smart.activator.search.result.ui.adapter

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.databinding.ActivatorItemSearchFailureBinding

/** One tip of the search failure page: its number and its text. */
class ActivatorFailureViewHolder(private val binding: ActivatorItemSearchFailureBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(number: Int, tip: CharSequence) {
        binding.tvSymbol.text = "$number."
        binding.tvName.text = tip
        // The gateway, Bluetooth and FAQ tips carry clickable spans.
        binding.tvName.movementMethod = LinkMovementMethod.getInstance()
    }
}
