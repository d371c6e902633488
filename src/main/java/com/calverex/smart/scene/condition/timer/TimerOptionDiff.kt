/*
 * Diff rules for weekday rows: the same row means the same string resource id, and changed content
 * means a flipped state character.
 */
package com.calverex.smart.scene.condition.timer

import androidx.recyclerview.widget.DiffUtil

object TimerOptionDiff : DiffUtil.ItemCallback<Pair<Int, Char>>() {
    override fun areItemsTheSame(
        oldItem: Pair<Int, Char>,
        newItem: Pair<Int, Char>
    ): Boolean {
        return oldItem.first == newItem.first
    }

    override fun areContentsTheSame(
        oldItem: Pair<Int, Char>,
        newItem: Pair<Int, Char>
    ): Boolean {
        return oldItem.second == newItem.second
    }

}
