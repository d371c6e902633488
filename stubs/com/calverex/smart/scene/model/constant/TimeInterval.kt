// Stand-in for the scene SDK: the part of the day a scene is effective in, by the value the cloud
// keeps for it.
package com.calverex.smart.scene.model.constant

enum class TimeInterval(val value: String) {
    TIME_INTERVAL_ALL_DAY("allDay"),
    TIME_INTERVAL_DAY("daytime"),
    TIME_INTERVAL_NIGHT("night"),
    TIME_INTERVAL_CUSTOM("custom");
}
