/*
 * Maps each PushType to what scene screens need for it: the executor string that sends it, a
 * display-name string resource and an icon drawable resource. The two when expressions have no
 * else branch, so each PushType needs its own entry.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.constant.PushType

/** The scene action executor that sends each kind of notice. */
val reversePushMap: Map<PushType, String> = mapOf(
    PushType.PUSH_TYPE_MESSAGE to "appPushTrigger",
    PushType.PUSH_TYPE_MOBILE to "mobileVoiceSend",
    PushType.PUSH_TYPE_SMS to "smsSend",
)

/**
 * String resource id naming this item's kind of notice.
 */
fun PushItemData.getName(): Int = when (pushType) {
    PushType.PUSH_TYPE_MESSAGE -> R.string.scene_push_message_phone
    PushType.PUSH_TYPE_MOBILE -> R.string.scene_phone_notice
    PushType.PUSH_TYPE_SMS -> R.string.scene_note_notice
}

/**
 * Drawable resource id of the icon for this item's kind of notice.
 */
fun PushItemData.getIcon(): Int = when (pushType) {
    PushType.PUSH_TYPE_MESSAGE -> R.drawable.scene_ic_push_message
    PushType.PUSH_TYPE_MOBILE -> R.drawable.scene_ic_push_phone
    PushType.PUSH_TYPE_SMS -> R.drawable.scene_ic_push_sms
}
