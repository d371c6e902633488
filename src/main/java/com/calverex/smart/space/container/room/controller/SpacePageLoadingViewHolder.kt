/*
 * Holds the loading row's layout binding and has no binding logic, so the layout shows as
 * inflated.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

class SpacePageLoadingViewHolder(binding: ItemSpacePageLoadingViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
