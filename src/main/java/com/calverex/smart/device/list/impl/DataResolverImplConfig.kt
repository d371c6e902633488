/*
 * Supplies the device list config held by the registered device list service, or null when
 * serviceOf finds no such service.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceListService

internal object DataResolverImplConfig : () -> DeviceListConfig? {

    override fun invoke(): DeviceListConfig? {
        return serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }
}
