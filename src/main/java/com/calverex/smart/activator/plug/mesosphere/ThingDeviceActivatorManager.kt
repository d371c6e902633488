package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity

/** The pairing module's entry for other modules: opens the add-device flow. */
object ThingDeviceActivatorManager {
    @JvmStatic
    fun startDeviceActiveAction(activity: Activity) = ThingDeviceActivatorImpl.startAction(activity)
}
