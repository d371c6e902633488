package com.calverex.smart.activator.ui.kit.utils

import android.content.Context

/**
 * Checks on the networks met while pairing a device through its own hotspot.
 */
object BindDeviceUtils {
    /**
     * Whether [ssid] is a device's pairing hotspot: it starts with the prefix (the text before the
     * first "-", plus "-") of one of the hotspot names the products' pairing guides give.
     */
    @JvmStatic
    fun isSuitableAP(context: Context, ssid: String?): Boolean {
        if (ssid.isNullOrEmpty()) return false
        return getSuitableAPList(context).any { ssid.startsWith(it.split("-")[0] + "-") }
    }
}
