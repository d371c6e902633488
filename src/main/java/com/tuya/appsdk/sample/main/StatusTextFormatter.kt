/*
 * Turns raw device values into display text, acting as a one-argument function whose kind selects
 * the table. Kind 0 maps status words, and numeric bit flags, to status strings; kind 1 maps
 * work-mode names; every other kind maps run-state words. Unmatched input falls back to the
 * activity's generic value formatting, except kind 1, which returns the text unchanged.
 */
package com.tuya.appsdk.sample.main

import com.sytanix.R
import java.util.Locale

class StatusTextFormatter(
    val kind: Int,
    val activity: MainSampleListActivity,
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                // Matching is done on trimmed lowercase text with Locale.ROOT, so " Standby " and
                // "STANDBY" both match regardless of device locale; a number such as 8 becomes
                // "8", matches no word and reaches the flag branch.
                return when (value.toString().trim().lowercase(Locale.ROOT)) {
                    "standby" -> activity.getString(R.string.main_device_status_standby)
                    "pet_near" -> activity.getString(R.string.main_device_status_pet_near)
                    "pet_into" -> activity.getString(R.string.main_device_status_in_use)
                    "wait_clean" -> activity.getString(R.string.main_device_status_wait_clean)
                    "cleaning" -> activity.getString(R.string.main_device_status_cleaning)
                    "deodorization" -> activity.getString(R.string.main_device_status_deodorizing)
                    "sleep" -> activity.getString(R.string.main_device_status_sleep)
                    "empty", "enpty" -> activity.getString(R.string.main_device_status_empty)
                    else -> if (value is Number) {
                        // Numeric status values are bit flags
                        val flags = value.toInt()
                        // Checks are ordered, so the first set bit wins: 0x28 has both 0x20 and 8
                        // set and shows cleaning, 0x18 shows in use because 8 is tested before
                        // 0x10, and a value with none of these four bits uses generic formatting.
                        when {
                            (flags and 0x20) != 0 -> activity.getString(R.string.main_device_status_cleaning)
                            (flags and 8) != 0 -> activity.getString(R.string.main_device_status_in_use)
                            (flags and 0x10) != 0 -> activity.getString(R.string.main_device_status_wait_clean)
                            (flags and 2) != 0 -> activity.getString(R.string.main_device_status_standby)
                            else -> activity.formatValueText(value)
                        }
                    } else {
                        activity.formatValueText(value)
                    }
                }
            }

            1 -> {
                val text = value.toString()
                // Unlike the other kinds this one does not trim, and an unmatched value is
                // returned as its original text rather than the lowercased form.
                return when (text.lowercase(Locale.ROOT)) {
                    "normal" -> activity.getString(R.string.main_device_mode_normal)
                    "intermittent" -> activity.getString(R.string.main_device_mode_intermittent)
                    "night" -> activity.getString(R.string.main_device_mode_night)
                    "smart", "intelligent" -> activity.getString(R.string.main_device_mode_smart)
                    else -> text
                }
            }

            else -> {
                // "start" and "comfort" both map to the running string.
                return when (value.toString().trim().lowercase(Locale.ROOT)) {
                    "stop" -> activity.getString(R.string.main_device_status_stopped)
                    "pause" -> activity.getString(R.string.main_device_status_paused)
                    "start" -> activity.getString(R.string.main_device_status_running)
                    "comfort" -> activity.getString(R.string.main_device_status_running)
                    else -> activity.formatValueText(value)
                }
            }
        }
    }
}
