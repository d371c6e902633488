package com.calverex.smart.scene.model.home

/**
 * The filter of a scene list: the home, the rooms and device categories picked, and whether
 * scenes bound to no room are wanted.
 */
data class SelectionsParams(
    val relationId: Long,
    val roomIds: List<String>,
    val categories: List<String>,
    val needUnboundRoom: Boolean,
)
