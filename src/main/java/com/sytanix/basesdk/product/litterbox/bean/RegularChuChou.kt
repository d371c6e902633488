/*
 * Holds one scheduled emptying window with its repeat days, a start and end time, and an enabled
 * flag; these objects sort by start time.
 */
package com.sytanix.basesdk.product.litterbox.bean

import java.io.Serializable

data class RegularChuChou (

    // 星期
    var repeat_days: String,

    var start_time_hour: Int,

    val start_time_minute: Int,

    val end_time_hour: Int,

    val end_time_minute: Int,

    var is_enabled: Boolean,
) : Serializable, Comparable<RegularChuChou> {
    override fun compareTo(other: RegularChuChou): Int {
        // Orders by seconds since midnight at the start time. For example, 08:30 against 07:45
        // gives 30600 - 27900 = 2700, which is positive. End time and other fields are ignored, so
        // equal starts compare as 0.
        return this.start_time_hour * 3600 + this.start_time_minute * 60 - (other.start_time_hour * 3600 + other.start_time_minute * 60)
    }
}
