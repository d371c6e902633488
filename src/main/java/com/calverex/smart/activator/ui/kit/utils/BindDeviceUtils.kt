package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi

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

    /**
     * Whether [current] and [target] name the same network once a band suffix ("5G", "-5G",
     * "_5GHz" ...) is taken off; empty names never match.
     */
    @JvmStatic
    fun isSameSsidRemoveSuffix(current: String?, target: String?): Boolean {
        if (current.isNullOrEmpty() || target.isNullOrEmpty()) return false
        val suffix = Regex("[-_ ]?5G(hz)?$", RegexOption.IGNORE_CASE)
        return current.replace(suffix, "") == target.replace(suffix, "")
    }

    /** Whether the network the phone is on now is a device's pairing hotspot. */
    @JvmStatic
    fun isAPMode(context: Context): Boolean = isSuitableAP(context, Wifi.getCurrentSsid())

    /** As [isAPMode]; without a context nothing is in scope. */
    @JvmStatic
    fun isApTypeInScope(context: Context?): Boolean = context != null && isAPMode(context)
}
