/*
 * Turns second counts into localized hour/minute/second text, maps month codes and calendar dates
 * to localized month and weekday names, and formats epoch-millisecond timestamps as clock or
 * pattern text. All localized text is read from the application resources reached through
 * MicroContext. The two weekday functions repeat the same day-of-week formula rather than sharing
 * it. Clock formatting follows the device's 24-hour setting.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.text.format.DateFormat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.utils.CommonUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {


    //1:0:20 -> 1小时20秒
    private fun hmsToS(hms: Array<Int>): String {
        // An all-zero input would otherwise produce an empty string, so it becomes zero seconds
        // instead.
        if (hms[0] == 0 && hms[1] == 0 && hms[2] == 0) {
            return "0" + MicroContext.getApplication().resources.getString(R.string.thing_countdown_second)
        }
        // Zero parts are skipped and non-zero ones are joined with no separator; 3725 gives 1
        // hour, 2 minutes, 5 seconds.
        return StringBuilder().apply {
            append(
                if (hms[0] != 0) {
                    "${hms[0]}${MicroContext.getApplication().getString(R.string.thing_countdown_hour)}"
                } else {
                    ""
                }
            )
            append(
                if (hms[1] != 0) {
                    "${hms[1]}${MicroContext.getApplication().getString(R.string.thing_countdown_minute)}"
                } else {
                    ""
                }
            )

            append(
                if (hms[2] != 0) {
                    "${hms[2]}${MicroContext.getApplication().getString(R.string.thing_countdown_second)}"
                } else {
                    ""
                }
            )

        }.toString()
    }


    /**
     * 分解为时分秒
     */
    private fun sToHms(second: Int): Array<Int> {
        // Hours are not wrapped at 24, so 90000 gives 25:0:0. A negative input gives negative
        // parts under Kotlin's truncating division.
        val h = second / 3600
        val m = (second / 60) % 60
        val s = second % 60
        return arrayOf(h, m, s)
    }


    fun secondToShowText(second: Int): String {
        val hms = sToHms(second)
        return hmsToS(hms)
    }

    fun formatMonthString(month: String): String {
        // Only exact zero-padded codes match; "1", "13" or an empty string all fall through to
        // January.
        val monthString = when (month) {
            "01" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jan)
            }
            "02" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_feb)
            }
            "03" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_mar)
            }
            "04" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_apr)
            }
            "05" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_may)
            }
            "06" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jun)
            }
            "07" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jul)
            }
            "08" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_aug)
            }
            "09" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_sep)
            }
            "10" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_oct)
            }
            "11" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_nov)
            }
            "12" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_dec)
            }
            else -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jan)
            }
        }

        return monthString
    }


    fun formatWeekDay(y: Int, m: Int, d: Int): Int {
        val week: Int
        var y = y
        var m = m

        // The formula counts years from March, so for January the month becomes 13 and the year
        // drops by one. This puts February's leap day at the end of the counted year.
        if (m == 1 || m == 2) { // 1月和2月，转化为上一年的13月和14月
            m += 12
            y--
        }
        // This is the Kim Larsson congruence, where a remainder of 0 means Monday. The result is
        // returned as 1 to 7 with 1 for Monday. The else branch is reached only when c is
        // negative.
        val c = 2 * m + d + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y / 400
        week = when (c % 7) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            else -> 1
        }
        return week
    }

    fun formatWeekDayString(y: Int?, m: Int?, d: Int?): String {
        // Any null argument yields an empty string rather than a weekday.
        if (null != y && null != m && null != d) {
            // Here days holds the month and year the year, shifted for January and February
            // exactly as in formatWeekDay.
            var days = m
            var year = y
            if (days == 1 || days == 2) {
                days += 12
                year--
            }
            // Remainder 0 (Monday in this formula) selects single_week_one, and so on up to 6 for
            // single_week_seven.
            val week = when ((2 * days + d + 3 * (days + 1) / 5 + year + year / 4 - year / 100 + year / 400) % 7) {
                0 -> com.calverex.smart.base.R.string.single_week_one
                1 -> com.calverex.smart.base.R.string.single_week_two
                2 -> com.calverex.smart.base.R.string.single_week_three
                3 -> com.calverex.smart.base.R.string.single_week_four
                4 -> com.calverex.smart.base.R.string.single_week_five
                5 -> com.calverex.smart.base.R.string.single_week_six
                6 -> com.calverex.smart.base.R.string.single_week_seven
                else -> com.calverex.smart.base.R.string.single_week_one
            }
            return MicroContext.getApplication().resources.getString(week)
        }
        return ""
    }

    private fun is24HourFormat(context: Context): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    private fun isAmPmAtStart(): Boolean {
        // Reports whether the locale's preferred hour-minute pattern puts the am/pm marker first.
        val best = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hm")
        return best.startsWith("a")
    }

    fun formatY(context: Context, time: Long): String {
        // The 24-hour branch uses a fixed HH:mm pattern. Otherwise the system's time format for
        // the context is used.
        return if (is24HourFormat(context)) {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        } else {
            DateFormat.getTimeFormat(context)
        }.format(Date(time))
    }

    fun format(context: Context, time: Long): String {
        return if (is24HourFormat(context)) {
            // Unlike formatY, the 24-hour branch also includes seconds.
            SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        } else {
            DateFormat.getTimeFormat(context)
        }.format(Date(time))
    }

    fun getRepeatString(context: Context, mode: String): String? {
        return CommonUtil.getRepeatString(context, mode)
    }

    fun format(time: Long, format: String): String {
        // The pattern follows SimpleDateFormat rules, and an invalid pattern throws
        // IllegalArgumentException.
        return SimpleDateFormat(format, Locale.getDefault()).format(time)
    }

    fun getSpanDayByNow(time: Long): Double {
        // Gives fractional days elapsed: a time 36 hours ago returns 1.5, and a future time is
        // negative. The divisor, 86,400,000 ms, fits in an Int.
        return (System.currentTimeMillis().toDouble() - time.toDouble()) / (1000 * 60 * 60 * 24)
    }

}
