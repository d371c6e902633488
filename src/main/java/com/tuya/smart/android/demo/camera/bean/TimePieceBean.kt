package com.tuya.smart.android.demo.camera.bean

/**
 * equals and hashCode use playTime and prefix too, so changing them breaks hash lookups.
 */
data class TimePieceBean(
    val startTime: Int,
    val endTime: Int,
    var playTime: Int,
    var prefix: Int
) : Comparable<TimePieceBean> {

    // Pieces sort by start time, then by end time.
    override fun compareTo(other: TimePieceBean): Int = compareValuesBy(this, other, { it.startTime }, { it.endTime })
}
