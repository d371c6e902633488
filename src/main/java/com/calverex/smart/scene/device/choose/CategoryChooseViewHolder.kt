/*
 * Binds one category item to a row, showing its name in highlighted or plain colours depending on
 * whether the item is marked as chosen.
 */
package com.calverex.smart.scene.device.choose

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.CategoriesChooseItemBinding
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.theme.R

class CategoryChooseViewHolder(
    private val binding: CategoriesChooseItemBinding,
    private val selectCategoryId: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(categoryChooseItem: CategoryChooseItem) {
        with(binding) {
            root.text = categoryChooseItem.categoryName
            // Both branches set the text and fill colours, because a recycled holder would
            // otherwise keep the colours of the item it showed before.
            if (categoryChooseItem.choose) {
                root.setTextColor(ContextCompat.getColor(root.context,R.color.thing_theme_color_m1))
                root.setFillColor(ContextCompat.getColor(root.context,R.color.thing_theme_color_m1_alpha_10))
            } else {
                root.setTextColor(ContextCompat.getColor(root.context,R.color.thing_theme_color_b1_n1))
                root.setFillColor(ContextCompat.getColor(root.context,R.color.thing_theme_color_b1_n9))
            }
            // The listener is set again on every bind, so it captures the current item's
            // categoryId rather than an earlier one.
            root.setOnClickListener {
                selectCategoryId(categoryChooseItem.categoryId)
            }
        }
    }
}
