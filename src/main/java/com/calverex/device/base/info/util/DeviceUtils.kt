package com.calverex.device.base.info.util

import com.calverex.smart.businessinject.BusinessInjectManager

/** Device checks of the edit screen. */
object DeviceUtils {
    /**
     * Whether the cached device is reached directly over its own access point (its meta flag
     * "isSupportDirectlyDevice"); such a device has no room. Unknown devices count as not.
     */
    @JvmStatic
    fun isApDirectDevice(devId: String?): Boolean {
        val meta = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)?.meta ?: return false
        return meta["isSupportDirectlyDevice"] as? Boolean ?: false
    }
}
