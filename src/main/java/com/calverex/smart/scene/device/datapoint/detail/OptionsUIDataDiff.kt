/*
 * Lets ListAdapter diff option lists: rows match by optionKey and are redrawn when any field of
 * the data class differs.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.DiffUtil

object OptionsUIDataDiff : DiffUtil.ItemCallback<OptionsUIData>() {
    override fun areItemsTheSame(oldItem: OptionsUIData, newItem: OptionsUIData): Boolean {
        return oldItem.optionKey == newItem.optionKey
    }

    override fun areContentsTheSame(oldItem: OptionsUIData, newItem: OptionsUIData): Boolean {
        return oldItem == newItem
    }

}
