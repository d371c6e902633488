/*
 * Holds one selectable device row: its id, icon URI, display name and checked state.
 */
package com.calverex.smart.scene.home.optimize

data class DeviceFilterData(
    val deviceId: String,
    val deviceIcon: String,
    val deviceName: String,
    val checked: Boolean = false
)
