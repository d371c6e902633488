package com.sytanix.basesdk.mesage.bean

import java.io.Serializable

/**
 * 系统消息
 */
data class MessageSystem(
    val user_id: Int,

    val content: String,

    override var is_read: Boolean? = null,

    val create_time: String,

    val title: String,

    val id: Int,

    val message_type: String,

    val t: String,

) : Serializable, IMessage
