/*
 * Compares empty-state items by their integer value, so an equal resource id counts as the same,
 * unchanged item.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

internal object EmptyDiff : DiffUtil.ItemCallback<Int>() {

    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
