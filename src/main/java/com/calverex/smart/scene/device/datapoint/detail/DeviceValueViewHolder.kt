/*
 * Binds one value-name and selected-flag pair to a list row. The label is looked up in
 * valueStatusMap and read as a string resource. The selected flag chooses the text colour and a
 * checked background. A tap on the row passes the value name to checkOperator.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.device.databinding.DeviceValueItemBinding
import com.calverex.smart.theme.R

class DeviceValueViewHolder(
    private val binding: DeviceValueItemBinding,
    private val checkOperator: (String) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(valueData: Pair<String, Boolean>) {
        val (valueName, isSelect) = valueData
        with(binding) {
            root.setOnClickListener { onOperatorClick(this@DeviceValueViewHolder, valueName) }
            tvValueStatus.text =
                valueStatusMap[valueName]?.toInt()?.let { tvValueStatus.context.getString(it) }
            val color = ContextCompat.getColor(
                tvValueStatus.context,
                if (isSelect) R.color.thing_theme_color_m1_n1 else R.color.thing_theme_color_b6_n2
            )
            tvValueStatus.setTextColor(color)
            // The background is cleared when the row is not selected because holders are recycled
            // and would otherwise keep a previous row's checked background.
            tvValueStatus.background = if (isSelect) ContextCompat.getDrawable(
                root.context,
                com.calverex.smart.scene.business.R.drawable.scene_bg_operator_checked
            ) else null
        }
    }

    private fun onOperatorClick(
        holder: DeviceValueViewHolder,
        valueName: String,
    ) {
        holder.checkOperator(valueName)
    }
}
