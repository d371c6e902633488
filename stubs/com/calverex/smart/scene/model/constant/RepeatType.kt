// Stand-in for the scene SDK's repeat kinds of a timer condition, by the name the scene cloud
// keeps in the timer's "repeatType".
package com.calverex.smart.scene.model.constant

enum class RepeatType(val type: String) {
    MODE_ONCE("once"),
    MODE_EVERYDAY("everyday"),
    MODE_WEEKLY("weekly"),
    MODE_LEGAL_WORKING_DAY("workingDay"),
    MODE_LEGAL_HOLIDAYS("holiday"),
    MODE_CUSTOM("custom"),
}
