package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceSharedRepository

/**
 * Sends the sharing requests through the device detail manager, released in onDestroy.
 */
class DeviceSharedRepository : IDeviceSharedRepository {

    private val manager = DeviceBusinessDataManager.getInstance().deviceDetailManager

    override fun onDestroy() {
        manager.onDestroy()
    }
}
