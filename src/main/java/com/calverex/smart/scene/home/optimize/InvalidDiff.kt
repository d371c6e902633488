/*
 * Compares integer items by value for both identity and contents, so equal values count as the
 * same, unchanged item.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

internal object InvalidDiff : DiffUtil.ItemCallback<Int>() {

    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
