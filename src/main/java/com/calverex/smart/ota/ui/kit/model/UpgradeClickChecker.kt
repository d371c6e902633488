package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * Checks, before a device's upgrade starts, that the device can take it now: it is online. A device
 * that is not gets the network tip and no upgrade.
 */
class UpgradeClickChecker(private val context: Context, private val devId: String) {
    fun check(onPass: () -> Unit) {
        val device = DeviceUtils.getDeviceBean(devId)
        if (device == null || !device.isOnline) {
            ThingToast.show(context, context.getString(com.calverex.smart.base.R.string.equipment_network_error))
            return
        }
        onPass()
    }
}
