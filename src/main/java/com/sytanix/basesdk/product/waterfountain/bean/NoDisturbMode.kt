package com.sytanix.basesdk.product.waterfountain.bean

import java.io.Serializable

/**
 * @Description:智能饮水机勿扰模式相关
 */
data class NoDisturbMode(
    var start_time_hour: Int,
    var start_time_minute: Int,
    var end_time_hour: Int,
    var end_time_minute: Int,
) : Serializable
