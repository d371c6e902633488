/*
 * Binds one condition data point row: the cell shows the option text as its title with an arrow. A
 * tap reports the row's current adapter position to the supplied callback.
 */
package com.calverex.smart.scene.device.datapoint

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.ConditionDatapointItemBinding

class ConditionDataPointViewHolder(
    private val binding: ConditionDatapointItemBinding,
    private val onDatapointClickListener: (position:Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(data: ConditionDatapointUIData) {
        binding.cellConditionDatapoint.apply {
            setTitle(data.datapointOption)
            setShowArrow(true)
            // Clears the info text and resets both alphas to full, so a recycled cell keeps
            // nothing from an earlier bind.
            setInfoText(null)
            titleView?.alpha = 1f
            infoTextView?.alpha = 1f
        }
        binding.root.setOnClickListener {
            // The position is read at click time, so it follows moves; it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            onDatapointClickListener.invoke(bindingAdapterPosition)
        }
    }
}
