package com.calverex.smart.message.base.activity.remind.usecase

/** The paid alarm notice services, by the category code the cloud gives each. */
enum class ServerType(val value: String) {
    PHONE("phone_notify_serve"),
    SMS("sms_notification"),
    NONE("");

    companion object {
        fun getValue(value: String?): ServerType = values().firstOrNull { it.value == value } ?: NONE
    }
}
