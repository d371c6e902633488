package com.calverex.smart.group.utils.ext

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit

/**
 * True when the device is reachable only on the local network, not through the cloud, so a group
 * controlled through the cloud can't reach it (the page then shows its warning).
 */
fun isSupportConnectCloud(bean: GroupDeviceDetailBean, devId: String?): Boolean {
    val device = bean.deviceBean ?: ThingGroupCoreKit.getDeviceBean(devId) ?: return false
    return device.isLocalOnline && !device.isCloudOnline
}
