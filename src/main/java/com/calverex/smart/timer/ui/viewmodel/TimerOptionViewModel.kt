package com.calverex.smart.timer.ui.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter

/**
 * The repeat picker's days, Sunday first, and the option: seven 0/1 flags in the same order. A tap
 * on a day flips its flag.
 */
class TimerOptionViewModel : ViewModel(), TimerDayOptionListAdapter.OnItemClickListener {

    val listData: MutableList<Int> = mutableListOf(
        com.calverex.smart.base.R.string.sunday,
        com.calverex.smart.base.R.string.monday,
        com.calverex.smart.base.R.string.tuesday,
        com.calverex.smart.base.R.string.wednesday,
        com.calverex.smart.base.R.string.thursday,
        com.calverex.smart.base.R.string.friday,
        com.calverex.smart.base.R.string.saturday
    )

    val mOption = MutableLiveData<String>()

    fun initData(option: String) {
        mOption.value = option
    }

    override fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int) {
        val days = (mOption.value ?: "").padEnd(listData.size, '0').toCharArray()
        days[position] = if (days[position] == '1') '0' else '1'
        mOption.value = String(days)
    }
}
