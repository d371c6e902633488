package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean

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
}
