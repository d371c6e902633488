package com.calverex.smart.scene.device.choose

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.device.CategoryChooseItem

/** Category chips are matched by category id; a chip changes when its name or choice does. */
object CategoryChooseDiff : DiffUtil.ItemCallback<CategoryChooseItem>() {
    override fun areItemsTheSame(oldItem: CategoryChooseItem, newItem: CategoryChooseItem) = oldItem.categoryId == newItem.categoryId
    override fun areContentsTheSame(oldItem: CategoryChooseItem, newItem: CategoryChooseItem) = oldItem == newItem
}
