package com.calverex.smart.scene.model.home

/** The filter of a scene list by the devices and rooms picked in a home. */
data class SelectionsParamsV2(
    val relationId: Long,
    val deviceIds: Set<String>,
    val roomIds: Set<String>,
)
