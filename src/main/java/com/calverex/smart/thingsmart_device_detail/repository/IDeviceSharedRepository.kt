package com.calverex.smart.thingsmart_device_detail.repository

/**
 * The device detail screen's sharing requests.
 */
interface IDeviceSharedRepository {
    fun onDestroy()
}
