/*
 * One device option in the filter chooser, unchecked by default.
 */
package com.calverex.smart.scene.home.optimize.filter

data class DeviceChooseItem(
    val deviceId: String,
    val deviceIcon: String,
    val deviceName: String,
    val checked: Boolean = false
)
