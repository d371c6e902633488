package com.calverex.smart.personal.core.config

/** Whether binding a third-party account (WeChat, Line) is offered, as the app is configured. */
enum class ThirdBindSwitch {
    OPEN,
    CLOSE;

    companion object {
        /** "open" or "true" (any case) opens the switch; anything else, or nothing, closes it. */
        @JvmStatic
        fun from(value: String?): ThirdBindSwitch =
            if (value.equals("open", true) || value.equals("true", true)) OPEN else CLOSE
    }
}
