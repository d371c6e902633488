/*
 * Shows a list of categories to pick from; each row is built by CategoryChooseViewHolder from the
 * list submitted to this ListAdapter, and a tap passes that row's categoryId to the
 * selectCategoryId callback given to the constructor.
 */
package com.calverex.smart.scene.device.choose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.CategoriesChooseItemBinding
import com.calverex.smart.scene.model.device.CategoryChooseItem

class CategoryChooseAdapter(private val selectCategoryId: (String) -> Unit,):ListAdapter<CategoryChooseItem, RecyclerView.ViewHolder>(CategoryChooseDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder creates a CategoryChooseViewHolder for
        // every viewType.
        val item = getItem(position)
        (holder as CategoryChooseViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = CategoriesChooseItemBinding.inflate(inflater, parent, false)
        return CategoryChooseViewHolder(binding, selectCategoryId)
    }
}
