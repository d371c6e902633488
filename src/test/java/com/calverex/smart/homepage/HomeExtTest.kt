package com.calverex.smart.homepage

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeExtTest {

    private fun device(bluetooth: Boolean, wifi: Boolean = false, meshWifi: Boolean = false, online: Boolean = false,
                       cloudOnline: Boolean = false, meta: Map<String, Any>? = null) = DeviceBean().apply {
        isBluetooth = bluetooth
        isBlueMeshWifi = meshWifi
        isOnline = online
        isCloudOnline = cloudOnline
        productBean = ProductBean().apply { setWifi(wifi) }
        this.meta = meta
    }

    @Test
    fun bluetoothDevicesAreOnlineUnlessTheirLinkSaysOtherwise() {
        // Bluetooth only: always online; a Wi-Fi device reports isOnline.
        assertEquals(true, device(bluetooth = true).isDeviceOnline())
        assertEquals(false, device(bluetooth = false, online = false).isDeviceOnline())
        // Bluetooth with Wi-Fi: mesh Wi-Fi goes by the cloud status, otherwise by isOnline.
        assertEquals(true, device(bluetooth = true, wifi = true, meshWifi = true, cloudOnline = true).isDeviceOnline())
        assertEquals(false, device(bluetooth = true, wifi = true, online = false).isDeviceOnline())
        // A BleX device that is in its external module reports isOnline.
        assertEquals(false, device(bluetooth = true, meta = mapOf("ext_module_in" to 1)).isDeviceOnline())
        assertEquals(true, device(bluetooth = true, meta = mapOf("ext_module_in" to 0)).isBleXDevice())
        assertEquals(false, device(bluetooth = true).isBleXDevice())
    }
}
