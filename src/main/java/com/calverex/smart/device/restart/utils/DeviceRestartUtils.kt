package com.calverex.smart.device.restart.utils

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.device.restart.R

/** The hour picker's mode: 12 hours with AM/PM, or 24 hours. */
enum class TIME_MODE { MODE_12, MODE_24 }

/** The view model's read-only live data, written by the screen that shows it. */
fun <T> toMutable(data: LiveData<T>): MutableLiveData<T> = data as MutableLiveData<T>

object DeviceRestartUtils {
    private val DAYS = intArrayOf(
        com.sytanix.R.string.weekday7, com.sytanix.R.string.weekday1, com.sytanix.R.string.weekday2,
        com.sytanix.R.string.weekday3, com.sytanix.R.string.weekday4, com.sytanix.R.string.weekday5,
        com.sytanix.R.string.weekday6
    )

    /** The repeat days of [loops] ("0100010", Sunday first) as the rows show them: "Once" when no day is set. */
    fun setRepeatShowTime(context: Context, loops: String?): String {
        val days = DAYS.indices.filter { loops != null && loops.getOrNull(it) == '1' }
        if (days.isEmpty()) return context.getString(R.string.remote_reboot_repeat_default_once)
        return days.joinToString(" ") { context.getString(DAYS[it]) }
    }
}
