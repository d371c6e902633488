package com.calverex.smart.theme.config.type

/** Corner styles of buttons, dialogs and cards; stored lowercased in CornerBean. */
enum class CornerType {
    PURE_STRAIGHT, STRAIGHT, ANGLE, LARGE_ANGLE,
}
