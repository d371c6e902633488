/*
 * Holds one scheduled cleaning with its repeat days, start time, enabled flag and an optional end
 * time; these objects sort by start time.
 */
package com.sytanix.basesdk.product.litterbox.bean

import java.io.Serializable

data class RegularClean(
    // 星期
    var repeat_days: String,

    var start_time_hour: Int,

    var start_time_minute: Int,

    var is_enabled: Boolean,

    var end_time_hour: Int?=null,

    var end_time_minute: Int?=null,
) : Serializable, Comparable<RegularClean> {
    override fun compareTo(other: RegularClean): Int {
        // Orders by minutes since midnight at the start. For example, 08:30 against 07:45 gives
        // 510 - 465 = 45. The nullable end time is never read.
        return this.start_time_hour * 60 + this.start_time_minute - (other.start_time_hour * 60 + other.start_time_minute)
    }
}
