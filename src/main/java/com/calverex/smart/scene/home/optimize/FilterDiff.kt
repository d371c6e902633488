package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

/**
 * The filter bar is a single row: any bean replaces it, and it rebinds when its count or
 * conditions change.
 */
internal object FilterDiff : DiffUtil.ItemCallback<FilterBean>() {
    override fun areItemsTheSame(oldItem: FilterBean, newItem: FilterBean): Boolean = true

    override fun areContentsTheSame(oldItem: FilterBean, newItem: FilterBean): Boolean = oldItem == newItem
}
