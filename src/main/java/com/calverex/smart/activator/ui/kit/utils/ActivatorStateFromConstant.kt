package com.calverex.smart.activator.ui.kit.utils

import android.content.pm.PackageManager
import com.calverex.smart.api.MicroContext

/**
 * Which ways of finding a device this phone offers: Bluetooth and camera scans need the hardware,
 * the network scans (Wi-Fi EZ, local gateway, Zigbee sub-devices, Matter) only the app.
 */
object ActivatorStateFromConstant {

    private fun hasFeature(feature: String): Boolean =
        MicroContext.getApplication()?.packageManager?.hasSystemFeature(feature) ?: false

    fun isSupportBluetooth(): Boolean = hasFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    fun isSupportBleScan(): Boolean = isSupportBluetooth()

    fun isSupportCameraScan(): Boolean = hasFeature(PackageManager.FEATURE_CAMERA_ANY)

    fun isSupportEZScan(): Boolean = true

    fun isSupportLocalScan(): Boolean = true

    fun isSupportZigbeeScan(): Boolean = true

    fun isSupportMatterScan(): Boolean = true

    fun isSupportAutoScan(): Boolean = getAllSupportAutoScanCapacity().isNotEmpty()

    /** The names of the auto scans offered, as the pairing statistics report them. */
    fun getAllSupportAutoScanCapacity(): List<String> = listOfNotNull(
        "ble".takeIf { isSupportBleScan() },
        "ez".takeIf { isSupportEZScan() },
        "local".takeIf { isSupportLocalScan() },
        "zigbee".takeIf { isSupportZigbeeScan() },
        "matter".takeIf { isSupportMatterScan() }
    )
}
