/*
 * Matches delay options by their seconds. Matched options count as unchanged when both the
 * lastSelection and selecting flags agree, so only a flag change causes a rebind.
 */
package com.calverex.smart.scene.home.manual

import androidx.recyclerview.widget.DiffUtil

internal object DelayOptionDiff : DiffUtil.ItemCallback<DelayOption>() {
    override fun areItemsTheSame(
        oldItem: DelayOption,
        newItem: DelayOption
    ): Boolean = oldItem.optionSeconds == newItem.optionSeconds

    override fun areContentsTheSame(
        oldItem: DelayOption,
        newItem: DelayOption
    ): Boolean = oldItem.lastSelection == newItem.lastSelection && oldItem.selecting == newItem.selecting
}
