/*
 * Holds one chart entry: a period key with manual and automatic feed counts.
 */
package com.sytanix.feeder.bean

data class FeedPeriodRec(
    var day: String,
    var manual_data: Int,
    var auto_data: Int
) {

    var start: Long = 0
    var end: Long = 0

    var showName: String = ""
}
