package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity

/** The pairing module's entry for other modules: opens the add-device flow. */
object ThingDeviceActivatorManager {
    @JvmStatic
    fun startDeviceActiveAction(activity: Activity) = ThingDeviceActivatorImpl.startAction(activity)

    /** Asks the user for the Wi-Fi network a paired device moves to. */
    fun getWifiOperateManager() = ThingWifiOperateManager
}
