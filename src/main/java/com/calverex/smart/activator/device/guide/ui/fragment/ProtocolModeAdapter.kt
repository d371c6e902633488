/*
 * Shows a list of ConfirmProtocolFragment.ProtocolModeItem rows, each with an icon and a name, and
 * reports a tapped item to a single listener. updateData replaces the whole list and redraws every
 * row.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.device.guide.databinding.ActivatorItemConfirmProtocolModeBinding

class ProtocolModeAdapter : RecyclerView.Adapter<ProtocolModeAdapter.VH>() {

    private val items = mutableListOf<ConfirmProtocolFragment.ProtocolModeItem>()
    private var onItemClick: ((ConfirmProtocolFragment.ProtocolModeItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (ConfirmProtocolFragment.ProtocolModeItem) -> Unit) {
        onItemClick = listener
    }

    fun updateData(list: List<ConfirmProtocolFragment.ProtocolModeItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    init {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; each id comes from
        // the hash code of the item's id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ActivatorItemConfirmProtocolModeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class VH(private val binding: ActivatorItemConfirmProtocolModeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ConfirmProtocolFragment.ProtocolModeItem) {
            binding.ivIcon.setImageResource(item.iconRes)
            binding.tvName.text = item.name
            // The listener is set again on every bind, so a recycled row reports the item it is
            // currently showing.
            binding.root.setOnClickListener { onItemClicked(this@ProtocolModeAdapter, item, it) }
        }

        private fun onItemClicked(self: ProtocolModeAdapter, item: ConfirmProtocolFragment.ProtocolModeItem, v: View) {
            // Taps are dropped if no listener has been set.
            self.onItemClick?.invoke(item)
        }
    }
}
