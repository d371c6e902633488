package com.sytanix.basesdk.product.feeder.bean

/**
 * Data class equality compares all four fields, including both time values.
 */
data class WorkLog(
    val method: String,//动作
    val portions: Int,//份数
    val create_time: String,//时间点
    val t: Long,//时间戳
)
