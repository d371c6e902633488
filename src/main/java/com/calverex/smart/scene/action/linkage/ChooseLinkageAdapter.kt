/*
 * Renders linkage entries in a RecyclerView, diffing lists with ChooseLinkageDiff and handing
 * every view holder the same click callback taking an id and two flags.
 */
package com.calverex.smart.scene.action.linkage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.ChooseLinkageItemBinding

class ChooseLinkageAdapter(
    private val onLinkageClickListener: (String, Boolean, Boolean) -> Unit
) : ListAdapter<ChooseLinkageData, RecyclerView.ViewHolder>(ChooseLinkageDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        val binding = ChooseLinkageItemBinding.inflate(inflate, parent, false)
        return ChooseLinkageViewHolder(binding, onLinkageClickListener)
    }

    /**
     * The cast holds because onCreateViewHolder only creates ChooseLinkageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ChooseLinkageViewHolder).binding(item)
    }
}
