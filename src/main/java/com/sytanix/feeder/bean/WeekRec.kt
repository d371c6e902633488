/*
 * Holds a start and end timestamp pair, compared by value as a data class.
 */
package com.sytanix.feeder.bean

data class WeekRec(var startTimeMillis:Long,var endTimeMillis:Long) {
}
