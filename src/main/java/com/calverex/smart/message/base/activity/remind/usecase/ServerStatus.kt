package com.calverex.smart.message.base.activity.remind.usecase

/** The state of a notice service's package, by the cloud's packageStatus code. */
enum class ServerStatus(val value: Int) {
    NONE(-1),
    NOT_PURCHASED(0),
    BOUGHT(1),
    EXPIRED(2),
    USED_UP(3);

    companion object {
        /** NONE for a missing or unknown code. */
        fun getValue(value: Int?): ServerStatus = values().firstOrNull { it != NONE && it.value == value } ?: NONE
    }
}
