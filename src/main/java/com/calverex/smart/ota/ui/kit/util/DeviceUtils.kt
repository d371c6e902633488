package com.calverex.smart.ota.ui.kit.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Device lookups of the OTA screens.
 */
object DeviceUtils {

    @JvmStatic
    fun getDeviceBean(devId: String?): DeviceBean? =
        devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    /** Single BLE or beacon for such a device; null for a device that takes its firmware otherwise or is unknown. */
    @JvmStatic
    fun obtainOtaMethod(devId: String?): OtaMethod? {
        val device = getDeviceBean(devId) ?: return null
        return when {
            device.isBeacon -> BeaconMethod
            device.isSingleBle -> SingleBleMethod
            else -> null
        }
    }

    /** A device the phone upgrades directly over its access point (its meta says so). */
    @JvmStatic
    fun isApDirectDev(devId: String?): Boolean =
        getDeviceBean(devId)?.meta?.get("isSupportDirectlyDevice") == true

    /** The name of the hotspot an AP direct device opens, as its meta gives it; null when it gives none. */
    @JvmStatic
    fun getHotSpotName(devId: String?): String? =
        getDeviceBean(devId)?.meta?.get("hotspotName") as? String

    /** A device that joins by Wi-Fi and Bluetooth both (dual mode). */
    @JvmStatic
    fun isWifiBleDevice(devId: String?): Boolean {
        val device = getDeviceBean(devId) ?: return false
        return device.isWifiDevice && device.isBluetooth
    }

    /** Whether the device was registered in the cloud environment the app uses (online); an unknown one was not. */
    @JvmStatic
    fun isDevUnderOnlineEnv(devId: String?): Boolean = getDeviceBean(devId) != null
}
