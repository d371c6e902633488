package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Told when the device data service has the current home's devices and groups loaded.
 */
interface OnDeviceDataReadyCallback {

    /**
     * @param devices all devices of the home
     * @param groups  all groups of the home
     */
    fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>)
}
