package com.sytanix.main.bean

import com.sytanix.basesdk.mesage.bean.IMessage
import com.sytanix.basesdk.mesage.bean.MessageCount
import java.io.Serializable

/**
 * @param type        消息类型
 */
data class MessageType(
    val title: String,
    val content: String,
    val messageCount: MessageCount?,
    val type: Int,
    override var is_read: Boolean? = null
) : Serializable, IMessage
