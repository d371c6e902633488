package com.calverex.smart.device.list.api.ui

/** Told each time the device list moves from one state to another, and why. */
interface IDeviceListStateChangeListener {
    fun onStateChanged(oldState: DeviceListState, newState: DeviceListState, reason: String)
}
