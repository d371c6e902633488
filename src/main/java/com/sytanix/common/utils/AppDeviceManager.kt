/*
 * Keeps one process-wide record of the current device and product, and answers capability
 * questions by comparing the product code with two fixed codes. The single instance is built on
 * the first getInstance call through the nested holder class. Both stored values are lateinit and
 * throw UninitializedPropertyAccessException if read before they are assigned. It also hands out a
 * fixed Bluetooth UUID set and maps device type strings to icon resources.
 */
package com.sytanix.common.utils

import com.sytanix.baselib.bluethooth.BtUUID
import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.resource.R
import kotlin.text.contains

class AppDeviceManager private constructor() {

    private class InstanceHolder {
        companion object {
            val INSTANCE = AppDeviceManager()
        }
    }

    private lateinit var psDevice: PSDevice

    private lateinit var product: ProductModel

    var isRetry = false

    companion object {

        private const val VEHICLE_DEVICE_CHEZAI = "chezai"
        private const val DEVICE_FEED_MACHINE = "bsc001"

        fun getInstance() = InstanceHolder.INSTANCE
    }

    fun getCurrentDevice(): PSDevice {
        return psDevice
    }

    fun setCurrentDevice(bscDevice: PSDevice) {
        this.psDevice = bscDevice
    }

    /*是否需要检测 离线状态*/
    fun isNeedCheckOffline(): Boolean {
        // Only the code "bsc001" skips offline checks, and any other code, including "chezai",
        // gives true.
        return product.code != DEVICE_FEED_MACHINE
    }

    fun isDeviceSupportConnect(): Boolean {
        val currentP = product
        // For example, "chezai" and "bsc001" both give true, and any other code gives false.
        if (currentP.code == VEHICLE_DEVICE_CHEZAI
            || product.code == DEVICE_FEED_MACHINE) {
            return true
        }
        return false
    }

    fun disconnect() {
        if (!isDeviceSupportConnect()) {
            return
        }
        if (product.code == DEVICE_FEED_MACHINE) {
        }
    }

    fun isSelfBtOta(): Boolean {
        return product.code != DEVICE_FEED_MACHINE
    }



    fun startDeviceMainPage() {
    }

    fun getBtUUID(): BtUUID {
        // A new BtUUID is built on each call, so a caller that changes its fields does not affect
        // later callers.
        val btUUID = BtUUID()
        btUUID.serviceUuid = "0000FFF0-0000-1000-8000-00805F9B34FB"
        btUUID.readUuid = "0000FFF1-0000-1000-8000-00805F9B34FB"
        btUUID.writeUuid = "0000FFF2-0000-1000-8000-00805F9B34FB"
        return btUUID
    }

    /*获取蓝牙 uuid*/
    fun getBtUUID(productModel: ProductModel): BtUUID {
        return getBtUUID()
    }

    fun getProductCode(name: String): String {
        // Matching ignores case, so "SytaNix-01" gives "bsc001". Any other name gives "".
        val upperCaseName = name.lowercase()
        var value = ""
        if (upperCaseName.contains("sytanix")) {
            value = DEVICE_FEED_MACHINE
        }
        return value
    }

    /*获取设备的图标*/
    fun getDeiceIcon(type: String): Int = when (type) {
            // For example, "FEEDER" gives pic_feeder, while an unknown or empty type falls through
            // to pic_dry_box.
            AppGlobalConst.PURIFIER -> R.mipmap.pic_purifier
            AppGlobalConst.DRYING_BOX -> R.mipmap.pic_dry_box
            AppGlobalConst.WATER_FOUNTAIN -> R.mipmap.pic_water_fountain
            AppGlobalConst.LITTER_BOX -> R.mipmap.pic_litter_box
            AppGlobalConst.FEEDER -> R.mipmap.pic_feeder
            AppGlobalConst.WATER_FOUNTAIN2 -> R.mipmap.pic_wafo2
            else -> R.mipmap.pic_dry_box
        }
}
