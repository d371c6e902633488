package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

/**
 * The device list's data of the current home, as the device data service hands it out.
 */
interface IDeviceDataApi {

    /**
     * The devices of the home that can act as the elected gateway of a linked-gateway network.
     */
    fun getElectionSupportDevices(): ArrayList<DeviceBean>

    /** Reloads the cached device data, e.g. after Bluetooth was switched on or off. */
    fun updateCache()

    /** The home's device of that id, as last loaded; null when the home has none such. */
    fun getCachedDeviceById(devId: String): DeviceBean?

    /** The list's items as last mapped; null while nothing was loaded. */
    fun getDataContainer(): IDeviceDataContainer? = null

    /** The home's group of that id, as last loaded; null when the home has none such. */
    fun getCachedGroupById(groupId: Long): GroupBean? = null

    /** The product of that id, as last loaded; null when none is known. */
    fun getCachedProduct(productId: String?): ProductBean? = null
}
