// Stand-in for the scene SDK's effective periods of an automation, by the name the scene cloud
// keeps in a precondition's "timeInterval".
package com.calverex.smart.scene.model.constant

enum class TimeInterval(val value: String) {
    TIME_INTERVAL_ALL_DAY("allDay"),
    TIME_INTERVAL_DAY("daytime"),
    TIME_INTERVAL_NIGHT("night"),
    TIME_INTERVAL_CUSTOM("custom"),
}
