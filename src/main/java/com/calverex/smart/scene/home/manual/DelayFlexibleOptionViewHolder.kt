/*
 * Binds a flexible delay choice, switching between a layout that shows hours and minutes together
 * and one that shows a single number with a unit. The card background follows the selecting flag.
 * Each bind attaches a DelayOptionClickListener with this holder, the option and a 1 tag, and the
 * companion onItemClick passes the adapter position and the seconds to the optional listener.
 */
package com.calverex.smart.scene.home.manual

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DelayLastSeletionOptionItemBinding

internal class DelayFlexibleOptionViewHolder(
    private val binding: DelayLastSeletionOptionItemBinding,
    private val onOptionSelectListener: OnOptionSelectListener? = null
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(option: DelayOption) {
        binding.apply {
            val hours = option.optionSeconds / 60 / 60
            // Minutes are the remainder within the hour: 5400 s gives hours 1 and minutes 30, so
            // the combined layout shows both values.
            val minutes = (option.optionSeconds / 60) % 60

            if (hours > 0 && minutes > 0) {
                clTwoLines.isVisible = false
                clOneLine.isVisible = true
                tvHoursData.text = "$hours"
                tvMinutesData.text = "$minutes"
            } else if (hours > 0) {
                clOneLine.isVisible = false
                clTwoLines.isVisible = true
                tvData.text = "${option.optionSeconds / 60 / 60}"
                tvUnit.text = itemView.context.getString(R.string.scene_hour)
            } else {
                clOneLine.isVisible = false
                clTwoLines.isVisible = true
                tvData.text = "${option.optionSeconds / 60}"
                tvUnit.text = itemView.context.getString(R.string.scene_minutes)
            }

            if (option.selecting) {
                mcvCard.background = AppCompatResources.getDrawable(itemView.context, R.drawable.scene_bg_delay_option_selected)
            } else {
                mcvCard.background = AppCompatResources.getDrawable(itemView.context, R.drawable.scene_bg_delay_option_normal)
            }
        }

        binding.root.setOnClickListener(DelayOptionClickListener(this, option, 1))
    }

    companion object {
        @JvmStatic
        fun onItemClick(holder: DelayFlexibleOptionViewHolder, option: DelayOption, view: View?) {
            holder.onOptionSelectListener?.onSelect(holder.bindingAdapterPosition, option.optionSeconds)
        }
    }
}
