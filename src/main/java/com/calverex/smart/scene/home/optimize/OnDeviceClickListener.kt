/*
 * Callback for a device tap, giving the device id and its list position.
 */
package com.calverex.smart.scene.home.optimize

interface OnDeviceClickListener {
    fun onClick(deviceId: String, position: Int)
}
