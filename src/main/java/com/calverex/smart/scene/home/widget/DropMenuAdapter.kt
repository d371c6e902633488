/*
 * Feeds dropdown menu types into a RecyclerView list: each row is inflated from the item layout
 * and given to a view holder, which draws it and reports clicks through the callback shared by all
 * rows.
 */
package com.calverex.smart.scene.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DropdownMenuItemBinding
import com.calverex.smart.scene.model.home.DropdownMenuType

class DropMenuAdapter(
    private val onItemClick: (DropdownMenuType) -> Unit
) : ListAdapter<DropdownMenuType, RecyclerView.ViewHolder>(DropMenuDiff) {

    /**
     * The cast holds because onCreateViewHolder ignores viewType and only ever builds
     * DropMenuViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dropMenuData = getItem(position)
        (holder as DropMenuViewHolder).binding(dropMenuData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to its parent.
        val binding = DropdownMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DropMenuViewHolder(binding, onItemClick)
    }
}
