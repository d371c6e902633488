package com.calverex.smart.scene.construct.extension

import androidx.recyclerview.widget.DiffUtil

/** Icons are the same item when they show the same image; the content also compares the check. */
object IconDiff : DiffUtil.ItemCallback<IconData>() {
    override fun areItemsTheSame(oldItem: IconData, newItem: IconData): Boolean =
        oldItem.imageUri == newItem.imageUri

    override fun areContentsTheSame(oldItem: IconData, newItem: IconData): Boolean = oldItem == newItem
}
