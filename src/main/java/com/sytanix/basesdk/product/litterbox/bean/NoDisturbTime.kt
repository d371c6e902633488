/*
 * Holds one no-disturb period as a start and end hour and minute, with the days it repeats.
 */
package com.sytanix.basesdk.product.litterbox.bean

import java.io.Serializable

data class NoDisturbTime (

    val start_time_hour: Int,

    val start_time_minute: Int,

    val end_time_hour: Int,
    
    val end_time_minute: Int,

    // 星期
    val repeat_days: String,
) : Serializable
