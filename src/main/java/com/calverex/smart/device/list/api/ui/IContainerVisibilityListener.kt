package com.calverex.smart.device.list.api.ui

/** Told when the container holding the device list is shown or hidden. */
interface IContainerVisibilityListener {
    fun onContainerVisibilityChanged(visible: Boolean)
}
