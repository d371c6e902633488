/*
 * Tells DiffUtil that rows with equal datapointId are the same item and need rebinding only when
 * datapointOption differs, so changes to other fields alone do not redraw a row.
 */
package com.calverex.smart.scene.device.datapoint

import androidx.recyclerview.widget.DiffUtil

object ConditionDatapointDiff : DiffUtil.ItemCallback<ConditionDatapointUIData>() {
    override fun areItemsTheSame(oldItem: ConditionDatapointUIData, newItem: ConditionDatapointUIData): Boolean {
        return oldItem.datapointId == newItem.datapointId
    }

    override fun areContentsTheSame(oldItem: ConditionDatapointUIData, newItem: ConditionDatapointUIData): Boolean {
        return oldItem.datapointOption == newItem.datapointOption
    }
}
