package com.sytanix.basesdk.mesage.bean

/**
 * 消息数量
 */
data class MessageCount(val count: Int, val time: String?) {
}
