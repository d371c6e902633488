package com.sytanix.basesdk.mesage.bean

import java.io.Serializable

/**
 * 告警消息
 */
data class MessageAlarm(
    val message_id: String,
    val device_id: String,
    val device_name: String,
    val title:String,
    val message: String,
    val create_time: String,

    override var is_read: Boolean?,


    ) : Serializable, IMessage {

}
