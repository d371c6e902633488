package com.calverex.smart.timer.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R

/**
 * One day of the repeat picker: the day's name, checked when the option's flag at its position is 1.
 */
class TimerDayOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val day: TextView = itemView.findViewById(R.id.tv_weekday)
    private val check: ImageView = itemView.findViewById(R.id.iv_choose)

    fun parseData(data: Int, option: String, position: Int) {
        day.setText(data)
        check.visibility = if (option.getOrNull(position) == '1') View.VISIBLE else View.INVISIBLE
    }
}
