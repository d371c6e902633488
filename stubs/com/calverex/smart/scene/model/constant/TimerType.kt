// Stand-in for the scene SDK: the repeat of a timer condition, as its week string (Sunday to
// Saturday, 1 when the day repeats).
package com.calverex.smart.scene.model.constant

enum class TimerType(val type: String) {
    MODE_REPEAT_ONCE("0000000"),
    MODE_REPEAT_WEEKDAY("0111110"),
    MODE_REPEAT_WEEKEND("1000001"),
    MODE_REPEAT_EVERYDAY("1111111");

    companion object {
        @JvmStatic
        val types: List<String> = values().map { it.type }
    }
}
