/*
 * Runs device beans through an ordered chain of filters, four built in plus any added later, where
 * each sees only the previous one's output, then logs how many were removed.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceFilterImpl(relation: IRelationManager) : IDeviceFilter<DeviceBean> {
    private val filters = arrayListOf<IDeviceFilter<DeviceBean>>(
        IpcSubDeviceFilter(relation),
        InfraredSubDeviceFilter(relation),
        DeviceCategoryFilter(),
        SubMatterBridgeFilter()
    )

    fun addCustomFilter(vararg filter: IDeviceFilter<DeviceBean>) {
        filters.addAll(filter)
    }

    override fun filter(list: List<DeviceBean>): List<DeviceBean> {
        val size = list.size
        var sIterator = list
        // Custom filters appended through addCustomFilter run after the built-in ones, so they
        // only ever see devices that the built-in filters kept.
        filters.forEach {
            sIterator = it.filter(sIterator)
        }
        if (size == sIterator.size) {
            logDevList("devices: filter nothing")
        } else {
            logDevList("${size - sIterator.size} devices were filtered")
        }
        return sIterator
    }
}
