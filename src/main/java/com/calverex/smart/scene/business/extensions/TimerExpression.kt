/*
 * Holds a timer's date, loops and time strings, with the device's time zone id by default.
 */
package com.calverex.smart.scene.business.extensions

import java.util.TimeZone

data class TimerExpression(
    val date: String? = "",
    val timeZoneId: String = TimeZone.getDefault().id,
    val loops: String? = "",
    val time: String? = "",
)
