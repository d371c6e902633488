/*
 * Holds one feeding schedule entry and sorts entries by start time within a day.
 */
package com.sytanix.basesdk.product.feeder.bean

import java.io.Serializable

data class FeedPlan(
    var repeat_days: String,
    var start_time: String,
    var portions: Int,
    var is_enabled: Boolean
) : Serializable, Comparable<FeedPlan> {
    /**
     * Turns "HH:MM" into seconds, e.g. "07:30" is 27000 and "18:05" is 65100, giving a negative
     * result.
     */
    override fun compareTo(other: FeedPlan): Int {
        val thisParts = this.start_time.split(":")
        val thisSeconds = thisParts[0].toInt() * 3600 + thisParts[1].toInt() * 60
        val otherParts = other.start_time.split(":")
        val otherSeconds = otherParts[0].toInt() * 3600 + otherParts[1].toInt() * 60
        return thisSeconds - otherSeconds
    }
}
