/*
 * A week's time range that holds its period records; records is left out of data-class equality.
 */
package com.sytanix.litterbox.bean

data class WeekRec(
    var startTimeMillis: Long,
    var endTimeMillis: Long,
) {
    val records = ArrayList<WcRecordPeriodRec>()
}
