/*
 * Binds one weekday row, setting its title, a checkbox icon chosen by the '1'/'0' state, and
 * corner shaping based on where the row sits in the list. Taps report the row's string resource
 * id, not its position, back to the activity.
 */
package com.calverex.smart.scene.condition.timer

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.condition.databinding.TimerOptionItemBinding

class TimerOptionViewHolder(
    private val binding: TimerOptionItemBinding,
    private val onOptionClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * itemCount comes from the adapter and is needed to recognise the last row.
     */
    fun binding(optionData: Pair<Int, Char>, itemCount: Int) {
        binding.let {
            val (optionNameRes, optionStatus) = optionData
            it.cellTimerOption.apply {
                title = context.getString(optionNameRes)
                infoFunctionButtonImage =
                    ContextCompat.getDrawable(
                        context, if (optionStatus == '1') {
                            R.drawable.scene_ic_checkbox_checked
                        } else {
                            R.drawable.scene_ic_checkbox_uncheck
                        }
                    )
            }

            // The first row gets radii (12, 12, 0, 0), the last row gets (0, 0, 12, 12), and
            // middle rows get none. In a one-row list, the first branch wins, so only the first
            // set of radii is applied.
            if (layoutPosition == 0) {
                it.cellTimerOption.setCornerRadii(
                    floatArrayOf(
                        12.0f,
                        12.0f,
                        0.0f,
                        0.0f
                    )
                )
            } else if (layoutPosition == itemCount - 1) {
                it.cellTimerOption.setCornerRadii(
                    floatArrayOf(
                        0.0f,
                        0.0f,
                        12.0f,
                        12.0f
                    )
                )
            } else {
                it.cellTimerOption.cornerRadius = 0.0f
            }


            it.root.setOnClickListener {
                // The resource id is sent because updateOptions looks rows up by pair.first.
                onOptionClickListener(optionNameRes)
            }


        }
    }

}
