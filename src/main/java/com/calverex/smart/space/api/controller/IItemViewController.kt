package com.calverex.smart.space.api.controller

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** Draws the space rows of one view type: makes their holders and binds models to them. */
interface IItemViewController<VH : RecyclerView.ViewHolder, M : ISpaceLayoutUIModel<*>> {
    val itemViewType: Int

    fun onCreateViewHolder(parent: ViewGroup): VH

    fun onBindViewHolder(holder: VH, item: M)

    /** A partial rebind with the changes the list's diff reported. */
    fun onBindViewHolder(holder: VH, position: Int, item: M, payloads: List<Any>)
}
