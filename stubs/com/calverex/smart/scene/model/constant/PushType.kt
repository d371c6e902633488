// Stand-in for the scene SDK: how a scene notifies the user (app message, phone call, SMS), keyed
// by the notice service's name.
package com.calverex.smart.scene.model.constant

enum class PushType(val type: String) {
    PUSH_TYPE_MESSAGE("message"),
    PUSH_TYPE_MOBILE("mobileVoiceSend"),
    PUSH_TYPE_SMS("smsSend");

    companion object {
        @JvmStatic
        fun getByValue(type: String?): PushType? = values().firstOrNull { it.type == type }
    }
}
