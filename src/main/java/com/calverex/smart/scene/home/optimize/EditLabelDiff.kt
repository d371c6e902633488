/*
 * Treats a resource-id item as both its identity and its content, so equal ids are the same row.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

object EditLabelDiff : DiffUtil.ItemCallback<Int>() {
    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
