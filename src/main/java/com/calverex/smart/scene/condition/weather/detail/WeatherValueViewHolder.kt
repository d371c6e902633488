/*
 * Binds one operator row. The row shows the operator's display text and uses a different text
 * color and background when checked. A tap passes the operator string to the callback.
 */
package com.calverex.smart.scene.condition.weather.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.condition.databinding.WeatherValueItemBinding
import com.calverex.smart.theme.R

class WeatherValueViewHolder(private val binding: WeatherValueItemBinding ,private val checkOperator: (String) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun binding(valueData: Pair<String, Boolean>) {
        val operator = valueData.first
        val checked = valueData.second

        // The listener is set again on every bind because a reused holder must report its new
        // operator, not the previous one.
        binding.root.setOnClickListener {
            checkOperator.invoke(operator)
        }

        // An operator with no entry in valueStatusMap gets null text, so the row shows no label.
        binding.tvValueStatus.text = valueStatusMap[operator]?.let {
            binding.tvValueStatus.context.getString(it)
        }

        binding.tvValueStatus.setTextColor(
            ContextCompat.getColor(
                binding.tvValueStatus.context,
                if (checked) R.color.thing_theme_color_m1_n1 else R.color.thing_theme_color_b6_n2
            ))

        // Unchecked rows get a null background, so a recycled view that was checked before does
        // not keep its highlight.
        binding.tvValueStatus.background = if (checked) ContextCompat.getDrawable(binding.root.context ,
            com.calverex.smart.scene.business.R.drawable.scene_bg_operator_checked) else null
    }
}
