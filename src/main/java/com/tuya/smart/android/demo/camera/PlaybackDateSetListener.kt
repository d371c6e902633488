/*
 * Handles a date chosen in a date picker for one of two screens, picked by the action code. Code 0
 * treats the host as the alarm screen and reloads its alarms for that day. Any other code treats
 * the host as the playback screen, updates its day and month text and queries the month's days.
 * The host activity must match the code, since it is cast without a check.
 */
package com.tuya.smart.android.demo.camera

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar
import java.util.Locale

class PlaybackDateSetListener(
    private val activity: AppCompatActivity,
    private val action: Int,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        when (action) {
            0 -> {
                val alarmActivity = activity as AlarmDetectionActivity
                // Calendar.set takes the zero-based month just as the picker gives it, and the
                // time of day stays at the moment of the call.
                alarmActivity.selectedDate =
                    Calendar.getInstance().apply {
                        set(year, month, dayOfMonth)
                    }
                alarmActivity.showSelectedDate()
                alarmActivity.queryAlarms()
            }
            else -> {
                val playbackActivity = activity as CameraPlaybackActivity
                // The picker's month is zero-based, so 1 is added for display: month 0 and day 5
                // are written as /01/05 after the four-digit year.
                playbackActivity.currentDay = String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth)
                playbackActivity.pendingDay = playbackActivity.currentDay
                playbackActivity.binding.monthText.text = String.format(Locale.US, "%04d/%02d", year, month + 1)
                playbackActivity.updateTitle(playbackActivity.currentDay)
                playbackActivity.queryDaysForInputMonth(refreshVideoUrl = true)
            }
        }
    }
}
