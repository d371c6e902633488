/*
 * Formats 24-hour "HH:mm" strings as 12-hour "a hh:mm" text and picks a localized today or
 * next-day label. The shared 24-hour parser is locked on each use, while each thread gets its own
 * 12-hour formatter.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeTransferUtils {

  private val SDF_24_HOUR = SimpleDateFormat("HH:mm", Locale.getDefault())
  private val THREAD_LOCAL_SDF_12_HOUR = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
      return SimpleDateFormat("a hh:mm", Locale.getDefault())
    }
  }

  fun judgeDay(mContext: Context, start: String?, end: String): String {
    // Compares the strings by character, so an end of "01:00" against a start of "23:00" gives the
    // next-day label. Equal times count as today.
    return if (end.compareTo(start!!) < 0) mContext.resources.getString(R.string.scene_next_day)
    else mContext.resources.getString(R.string.scene_today)
  }

  fun twentyfourTo12(time: String?): String? {
    return try {
      // A null time gives back null, and unparsable text gives back the input unchanged.
      val date: Date? = time?.let { synchronized(SDF_24_HOUR) { SDF_24_HOUR.parse(it) } }
      if (date != null) THREAD_LOCAL_SDF_12_HOUR.get()?.format(date) else time
    } catch (ex: ParseException) {
      L.e("TimeTransferUtils", ex.message)
      time
    }
  }
}
