package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding

/**
 * 占位控件
 */
class NoneViewHolder(binding: ItemSpaceNoneViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
