/*
 * Draws one function row. binding sets the title, dims and disables the row when the function is
 * already chosen, and fills the info area from the current value: a tinted circle for light
 * functions, or text for common ones. The click callback is attached again on every bind, so a
 * recycled holder reports the bean it currently shows.
 */
package com.calverex.smart.scene.device.datapoint

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ColorUtil
import com.calverex.smart.scene.device.databinding.ActionDatapointListItemBinding
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean

internal class DatapointListViewHolder(
    private val binding: ActionDatapointListItemBinding,
    private val onFunctionClickInvoke: (DeviceActionDetailBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(bean: DeviceActionDetailBean) {
        binding.root.setOnClickListener {
            onFunctionClickInvoke(bean)
        }

        binding.cellDatapointList.title = bean.functionName

        // Alpha 0.2 with isClickable false greys out the row and blocks the listener set above.
        // The else branch restores both because holders are reused for other items.
        if (bean.isHasChoose) {
            binding.cellDatapointList.isShowArrow = false
            binding.root.alpha = 0.2f
            binding.root.isClickable = false
        } else {
            binding.cellDatapointList.isShowArrow = true
            binding.root.alpha = 1f
            binding.root.isClickable = true
        }

        if (bean.currentValue != null) {
            if (bean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                // info shown as a custom view
                binding.cellDatapointList.setInfoType(4)
                val imageView = ImageView(MicroContext.getApplication())
                imageView.setImageResource(R.drawable.action_light_show_circle)
                imageView.setColorFilter(
                    ColorUtil.hexStringToColor(bean.currentValue.toString())
                )
                binding.cellDatapointList.setInfoCustomView(imageView)
            } else if (bean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
                // info shown as text
                binding.cellDatapointList.setInfoType(0)
                binding.cellDatapointList.setInfoTextByDynamic(bean.currentValue.toString())
            }
        } else {
            // With no current value, the info type, text and caption are all reset, so a recycled
            // row does not keep the previous item's value.
            binding.cellDatapointList.setInfoType(0)
            binding.cellDatapointList.infoText = ""
            binding.cellDatapointList.caption = ""
        }
    }
}
