/*
 * Holds one purifier schedule entry, Serializable and ordered by its start time.
 */
package com.sytanix.basesdk.product.purifier.bean

import java.io.Serializable

class SmartSet(var repeat_days: String,
                    var wind_speed: Int,
                    var start_time_hour: Int,
                    var start_time_minute: Int,
                    var is_enabled: Boolean,
                    var end_time_hour: Int,
                    var end_time_minute: Int
) : Serializable ,Comparable<SmartSet> {
    // Ordered by start time in minutes of the day
    override fun compareTo(other: SmartSet): Int {
        // Example: 07:30 gives 450 and 06:45 gives 405, so compareTo returns 45 and 07:30 sorts
        // later; end time, days and flags are ignored, so equal starts tie.
        val thisMinutes = start_time_hour*60 + start_time_minute
        val otherMinutes = other.start_time_hour*60 + other.start_time_minute
        return thisMinutes - otherMinutes
    }


}
