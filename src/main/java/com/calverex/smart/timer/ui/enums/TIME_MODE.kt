package com.calverex.smart.timer.ui.enums

/** The hour picker's mode: 12 hours with AM/PM, or 24 hours. */
enum class TIME_MODE {
    MODE_12, MODE_24
}
