package com.calverex.smart.scene.edit.plug.api.action.bean

/**
 * The message push screen's start: the push kinds already chosen, and whether it was opened from
 * RN.
 */
data class MessagePushRouter(
    val rnCheckedActionArrayStr: Array<String>? = null,
    val isFromRn: Boolean = false
)
