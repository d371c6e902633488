package com.calverex.smart.scene.edit.plug.api.condition.bean

/** Opening the repeat options of a timer: the loops string and the kind of period. */
data class TimerOptionRouter(val loops: String, val type: Int = 0)
