package com.sytanix.basesdk.mesage.bean

import java.io.Serializable

/**
 * 授权消息操作
 */
data class MessageAuth(
    val content: String,
    val user_id: String,
    override var is_read: Boolean? = null,
    val create_time: String,
    val message_type: String,
    val  title: String,
    val  id: String,
    val t: Long,
) : Serializable, IMessage
