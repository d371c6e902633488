/*
 * Turns timestamps and repeat masks into localized weekday text or per-day flags. A repeat mask is
 * a string of '0' and '1' characters in which position i stands for entry i of
 * ResourceUtil.getWeekText.
 */
package com.sytanix.common.utils

import android.content.Context

import com.sytanix.baseui.utils.ResourceUtil
import com.sytanix.common.resource.R

import java.util.Calendar

class DateUtil {

    companion object {
        fun getWeek(context: Context): String {
            return getWeek(context, System.currentTimeMillis())
        }

        /**
         * Uses the default Calendar time zone, so the weekday follows the device settings. The
         * else branch returns empty text for any value outside Sunday to Saturday.
         */
        fun getWeek(context: Context, timeMills: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMills
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> context.getString(R.string.ps_sunday)
                Calendar.MONDAY -> context.getString(R.string.ps_monady)
                Calendar.TUESDAY -> context.getString(R.string.ps_tuesday)
                Calendar.WEDNESDAY -> context.getString(R.string.ps_wednesday)
                Calendar.THURSDAY -> context.getString(R.string.ps_thursday)
                Calendar.FRIDAY -> context.getString(R.string.ps_friday)
                Calendar.SATURDAY -> context.getString(R.string.ps_saturday)
                else -> ""
            }
        }

        fun parseRepeatDays(context: Context, repeatDays: String): String {
            // The all-zero and all-one masks return their own strings. Otherwise the selected days
            // are joined with "、"; for example, "1010000" gives week text 0, then the separator,
            // then week text 2.
            if (repeatDays == "0000000") return context.getString(R.string.launch_once)
            if (repeatDays == "1111111") return context.getString(R.string.everyday)
            val stringBuilder = StringBuilder()
            // Any character other than '1' counts as unselected, and getWeekText is fetched again
            // for each selected day.
            repeatDays.toCharArray().forEachIndexed { index, c ->
                if (c == '1') {
                    if (stringBuilder.isEmpty()) {
                        stringBuilder.append(ResourceUtil.getWeekText(context)[index])
                    } else {
                        stringBuilder.append("、" + ResourceUtil.getWeekText(context)[index])
                    }
                }
            }
            return stringBuilder.toString()
        }

        /**
         * Maps each character position to whether it is '1'. Length is not checked, so a mask of n
         * characters yields n entries and an empty string yields an empty map.
         */
        fun parseRepeatStrToMap(repeatDays: String): HashMap<Int, Boolean> {
            val result = hashMapOf<Int, Boolean>()
            repeatDays.toCharArray().forEachIndexed { index, c ->
                result[index] = c == '1'
            }
            return result
        }
    }

}
