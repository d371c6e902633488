package com.calverex.smart.homepage.simple

/** Told by SimpleBleScanLogic when the auto scan has found devices and the page may show them. */
interface DeviceReady {
    fun onDeviceReady()
}
