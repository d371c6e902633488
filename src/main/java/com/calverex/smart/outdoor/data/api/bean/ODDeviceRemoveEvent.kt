/*
 * Carries a removed device's id and whether it was the current device.
 */
package com.calverex.smart.outdoor.data.api.bean

data class ODDeviceRemoveEvent(var deviceId: String, var isCurrentDevice: Boolean)
