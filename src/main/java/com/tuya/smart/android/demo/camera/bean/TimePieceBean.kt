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

    // Every piece sorts after the one it is compared with.
    override fun compareTo(other: TimePieceBean): Int = 1
}
