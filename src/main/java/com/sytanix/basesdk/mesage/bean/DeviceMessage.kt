package com.sytanix.basesdk.mesage.bean

import java.io.Serializable

/**
 * 设备消息
 */
class DeviceMessage(
    val user_id: Int,
    val device_id: Int,
    val content: String,
    override var is_read: Boolean?,
    val create_time: String,
    val title: String,
    val id: Int,
    val message_type: String,
    val t: String,
) :
    Serializable,
    IMessage
