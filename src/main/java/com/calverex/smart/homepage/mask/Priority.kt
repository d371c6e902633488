package com.calverex.smart.homepage.mask

/** Where a guide mask page stands in a [GuideMaskLayer]: lower orders show first. */
enum class Priority(private val order: Int) {
    ADD_DEVICE_OR_SCENE(0);

    fun order(): Int = order
}
