/*
 * Binds one fixed delay choice to a card that shows one number with a unit, and sets a selected or
 * normal background from the option's selecting flag. Each bind attaches a new
 * DelayOptionClickListener built with this holder, the option and a 0 tag. The companion
 * onItemClick reports the holder's adapter position and the option's seconds to the optional
 * listener.
 */
package com.calverex.smart.scene.home.manual

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DelayOptionItemBinding

internal class DelayFixedOptionViewHolder(
    private val binding: DelayOptionItemBinding,
    private val onOptionSelectListener: OnOptionSelectListener? = null
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(option: DelayOption) {
        binding.apply {
            // Whole hours come first through integer division: 7200 s shows "2" hours, while 1800
            // s gives 0 hours and falls through to "30" minutes.
            if (option.optionSeconds / 60 / 60 > 0) {
                tvData.text = "${option.optionSeconds / 60 / 60}"
                tvUnit.text = itemView.context.getString(R.string.scene_hour)
            } else {
                tvData.text = "${option.optionSeconds / 60}"
                tvUnit.text = itemView.context.getString(R.string.scene_minutes)
            }

            if (option.selecting) {
                fixedMcvCard.background = AppCompatResources.getDrawable(itemView.context, R.drawable.scene_bg_delay_option_selected)
            } else {
                fixedMcvCard.background = AppCompatResources.getDrawable(itemView.context, R.drawable.scene_bg_delay_option_normal)
            }
        }

        binding.root.setOnClickListener(DelayOptionClickListener(this, option, 0))
    }

    companion object {
        @JvmStatic
        fun onItemClick(holder: DelayFixedOptionViewHolder, option: DelayOption, view: View?) {
            holder.onOptionSelectListener?.onSelect(holder.bindingAdapterPosition, option.optionSeconds)
        }
    }
}
