package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A host's own settings for the device detail screen, looked up as a service: whether it decides
 * who is admin, and the device to show in place of the cached one.
 */
interface IPluginDeviceDetailCustomConfigService {
    fun isConfigAdmin(): Boolean

    val isAdmin: Boolean

    fun getCustomDeviceBean(devId: String): DeviceBean?
}
