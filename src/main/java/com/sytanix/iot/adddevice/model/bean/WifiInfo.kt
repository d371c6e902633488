package com.sytanix.iot.adddevice.model.bean

import com.sytanix.common.utils.UserManager

/**
 * desction: 设备联网wifi信息
 */
data class WifiInfo(
    val ssid: String,
    val password: String,
    val user_id: String = UserManager.getInstance().accountId,
    val auth_type: Int = 0
)
