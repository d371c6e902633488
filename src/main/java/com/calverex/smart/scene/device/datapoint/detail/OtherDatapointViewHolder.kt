/*
 * Renders one option row in one of two modes. A virtual item shows a quoted title with a duration
 * suffix, an arrow and its durationTime. A normal item shows a checked or unchecked checkbox
 * image. A tap reports the option key and whether the row is virtual.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.device.databinding.OtherDatapointItemBinding

class OtherDatapointViewHolder(
    private val binding: OtherDatapointItemBinding,
    private val onDatapointClickListener: (String, Boolean) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {
    fun binding(datapointDetail: OptionsUIData) {
        binding.apply {
            val baseConfig = cellOtherDatapoint
            // virtualItem is nullable, so only an explicit true selects the duration layout; null
            // and false both give the checkbox layout.
            if (datapointDetail.virtualItem == true) {
                baseConfig.setInfoType(0)
                baseConfig.setTitle(
                    "\"${datapointDetail.optionDisplay}\"${MicroContext.getApplication().resources.getString(R.string.thing_scene_dp_duration)}"
                )
                baseConfig.setShowArrow(true)
                // The duration is written only when the cell exposes an info text view.
                baseConfig.infoTextView?.text = datapointDetail.durationTime
            } else {
                baseConfig.setInfoType(3)
                baseConfig.setTitle(datapointDetail.optionDisplay)
                baseConfig.setShowArrow(false)
                baseConfig.setInfoFunctionButtonImage(
                    ContextCompat.getDrawable(
                        baseConfig.context,
                        if (datapointDetail.checked) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck
                    )
                )
            }
            // The listener is set again on each bind, so a recycled holder reports the data it
            // currently shows.
            root.setOnClickListener { onDatapointClick(this@OtherDatapointViewHolder, datapointDetail) }
        }
    }

    private fun onDatapointClick(
        holder: OtherDatapointViewHolder,
        data: OptionsUIData,
    ) {
        // A null virtualItem is reported as false.
        holder.onDatapointClickListener(data.optionKey, data.virtualItem ?: false)
    }
}
