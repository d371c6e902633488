package com.sytanix.basesdk.product.feeder.bean

import java.io.Serializable

data class FeedPlan(
    var repeat_days: String,
    var start_time: String,
    var portions: Int,
    var is_enabled: Boolean
) : Serializable, Comparable<FeedPlan> {
    /**
     * Orders by start_time "HH:mm" as seconds of day, e.g. "07:30" gives 27000. A value without a
     * colon throws.
     */
    override fun compareTo(other: FeedPlan): Int {
        val l1 = this.start_time.split(":")
        val t1 = l1[0].toInt() * 3600 + l1[1].toInt() * 60
        val l2 = other.start_time.split(":")
        val t2 = l2[0].toInt() * 3600 + l2[1].toInt() * 60
        return t1 - t2
    }
}
