/*
 * Toilet count and average duration for one day; start, end and showName are body properties, so
 * data-class equality ignores them.
 */
package com.sytanix.litterbox.bean

data class WcRecordPeriodRec(
    var day: String,
    var toilet_record: Int = 0,
    var average_duration: Int = 0
) {
    var start: Long = 0L
    var end: Long = 0L
    var showName: String = ""
}
