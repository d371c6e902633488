package com.calverex.smart.scene.home.manual

/** The view types of the quick delay options: a fixed duration, or the last one chosen. */
internal enum class OptionType(val type: Int) {
    FIXED(0),
    FLEXIBLE(1),
}
