package com.calverex.group_usecase_api.relation

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The group pages' view of the devices and groups the app holds.
 */
object ThingGroupCoreKit {
    fun getDeviceBean(devId: String?): DeviceBean? = devId?.let { ThingOSDevice.getDeviceBean(it) }

    fun getGroupBean(groupId: Long): GroupBean? = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId)
}
