/*
 * Lists ActionLinkeageBean items, diffed by LinkageTypeDiff. Each row is a LinkageTypeViewHolder
 * that reports taps through onTypeClickListener with the row position and bean.
 */
package com.calverex.smart.scene.action.linkage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.LinkageTypeItemBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean

internal class LinkageTypeAdapter(
    private val onTypeClickListener: (position: Int, bean: ActionLinkeageBean) -> Unit,
) :
    ListAdapter<ActionLinkeageBean, RecyclerView.ViewHolder>(LinkageTypeDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as LinkageTypeViewHolder).binding(position,item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, since every item uses the same layout and holder.
        return LinkageTypeViewHolder(
            LinkageTypeItemBinding.inflate(inflater, parent, false),
            onTypeClickListener
        )
    }
}
