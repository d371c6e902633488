/*
 * Binds one schedule job into a list row. The row has an icon whose background takes the job's
 * color, top and bottom connector lines, a title with the run time highlighted, and the rule name
 * as subtitle. The time reads as today, tomorrow or a localized date, followed by a time. Both
 * come from the platform DateFormat helpers, so the output follows the system date format and the
 * user's 12/24-hour setting.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.HomeScheduleItemBinding
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date

class HomeScheduleJobViewHolder(private val binding: HomeScheduleItemBinding) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Uses the short date format taken from the system settings and locale.
   */
  private fun formatDate(date: Date, context: Context): String {
    val formatter = DateFormat.getDateFormat(context)
    return formatter.format(date)
  }

  /**
   * Example: when now is the last day of a year, a timestamp on the first day of the next year
   * matches tomorrow's year and day of year and gets the tomorrow label. Any other day gets the
   * full date. Both calendars use the default time zone.
   */
  private fun formatDateTimeWithContext(context: Context, timeMillis: Long): String {
    val calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }
    val today = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
    // Tomorrow may fall into the next year, so compare year and day of year
    val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }

    val calendarYear = calendar[Calendar.YEAR]
    val calendarDayOfYear = calendar[Calendar.DAY_OF_YEAR]

    val dateString =
      when {
        calendarYear == today[Calendar.YEAR] && calendarDayOfYear == today[Calendar.DAY_OF_YEAR] ->
          context.getString(R.string.scene_today)
        calendarYear == tomorrow[Calendar.YEAR] && calendarDayOfYear == tomorrow[Calendar.DAY_OF_YEAR] ->
          context.getString(R.string.scene_tomorrow)
        else -> formatDate(calendar.time, context)
      }
    // The date label and the time are joined by one space, e.g. the today label followed by 18:10.
    return calendar.time.let { date -> "$dateString ${formatTime(date, context)}" }
  }

  private fun formatTime(date: Date, context: Context): String {
    val formatter = DateFormat.getTimeFormat(context) // 使用系统的短时间格式 (例如 18:10 或 6:10 PM)
    return formatter.format(date)
  }

  fun bind(itemData: ScheduleJob, isTopLineHide: Boolean, isBottomLineHide: Boolean) {
    binding.apply {
      // A missing or empty color falls back to a random entry of the scene_bg array, chosen anew
      // on every bind, so a rebound row can change color. A value without a leading # gets one so
      // toColorInt can parse it.
      val color =
        if (TextUtils.isEmpty(itemData.displayColor)) {
          val strArr = itemView.resources.getStringArray(com.calverex.smart.scene.business.R.array.scene_bg)
          val pos = SecureRandom().nextInt(strArr.size)
          strArr[pos].toColorInt()
        } else {
          (if (itemData.displayColor?.startsWith("#") == true) itemData.displayColor!! else "#${itemData.displayColor}")
            .toColorInt()
        }
      // The color is applied only when an icon URL is present, and only if the background is a
      // GradientDrawable; any other background is left unchanged.
      itemData.defaultIconUrl?.takeIf { it.isNotEmpty() }?.let { iconUrl ->
        sdvIcon.apply {
          // 获取原始背景并确保它是 GradientDrawable
          background.let { bg ->
            if (bg is GradientDrawable) {
              // 重新设置背景颜色
              bg.setColor(color)
            }
          }
          setImageURI(itemData.defaultIconUrl)
        }
      }

      // The adapter passes first and last position here, so the line above the first row and the
      // line below the last row are hidden.
      topVerticalLine.isGone = isTopLineHide
      bottomVerticalLine.isVisible = !isBottomLineHide

      // time holds epoch milliseconds as a string; toLong throws if it is not numeric.
      itemData.time?.takeIf { it.isNotBlank() }?.let { time ->
        val timeStr = formatDateTimeWithContext(itemView.context, time.toLong())
        val titleSpanStr =
          SpannableStringBuilder(
            itemView.context
              .getString(com.calverex.smart.scene.business.R.string.scene_schedule_title_template, timeStr)
          )
            .apply {
              // Colors the first occurrence of timeStr in the formatted title; e.g. a 12-character
              // timeStr starting at offset 5 gets a span from 5 up to 17.
              setSpan(
                ForegroundColorSpan(
                  ContextCompat.getColor(itemView.context, com.calverex.smart.theme.R.color.thing_theme_color_m4)
                ),
                indexOf(timeStr),
                timeStr.length + indexOf(timeStr),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
              )
            }
        tvScheduleTitle.text = titleSpanStr
      } ?: run { tvScheduleTitle.text = null }

      tvScheduleSubtitle.text = itemData.ruleName
    }
  }
}
