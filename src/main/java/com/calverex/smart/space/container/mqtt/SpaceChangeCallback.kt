package com.calverex.smart.space.container.mqtt

/** Told of a space change message: the home's id and the changed space's id (null when absent). */
interface SpaceChangeCallback {
    fun onChange(familyId: Long, spaceId: Long?)
}
