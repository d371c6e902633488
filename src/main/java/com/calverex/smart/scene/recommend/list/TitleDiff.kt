package com.calverex.smart.scene.recommend.list

import androidx.recyclerview.widget.DiffUtil

/** Title rows are plain strings: the same text is the same row. */
object TitleDiff : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
