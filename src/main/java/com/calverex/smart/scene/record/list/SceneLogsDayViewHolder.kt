/*
 * Fills the day header row that SceneLogsAdapter places above each group of same-day messages.
 */
package com.calverex.smart.scene.record.list

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.record.databinding.SceneLogsItemDayBinding

internal class SceneLogsDayViewHolder(private val binding: SceneLogsItemDayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(executeLogItem: LogStatus) = with(binding) {
        // Every field is set in both branches, so a recycled row never keeps an earlier header's
        // text. The weekend text is not checked.
        if (executeLogItem.day.isNullOrEmpty() || executeLogItem.month.isNullOrEmpty()) {
            tvDay.text = ""
            tvMonth.text = ""
            tvWeekend.text = ""
        } else {
            tvDay.text = executeLogItem.day
            tvMonth.text = TimeUtil.formatMonthString(executeLogItem.month!!)
            tvWeekend.text = executeLogItem.weekend
        }
    }
}
