package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.action.SceneAction

/**
 * The delay of a "delay" action in seconds, as text: its minutes times 60 plus its seconds. A part
 * that is missing or not a whole number counts as 0.
 */
fun SceneAction.getDelayTime(): String {
    val minutes = executorProperty?.get("minutes")?.toString()?.toIntOrNull() ?: 0
    val seconds = executorProperty?.get("seconds")?.toString()?.toIntOrNull() ?: 0
    return (minutes * 60 + seconds).toString()
}
