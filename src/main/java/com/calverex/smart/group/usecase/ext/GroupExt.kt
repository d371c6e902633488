/*
 * Turns group and device records from several sources into the bean types the group lists use.
 * Each function maps a nullable list item by item and keeps the order. A null receiver gives an
 * empty list. Device, home name and room name lookups go through ThingGroupCoreKit for every item.
 * The variants differ mainly in where the checked state comes from and how online status is worked
 * out, which differs for mesh and zigbee responses.
 */
package com.calverex.smart.group.usecase.ext

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

/**
 * The device is looked up by its id, while checked and online state are copied straight from the
 * response.
 */
fun List<GroupDeviceRespBean>?.toGroupDeviceBeanList(): List<GroupDeviceBean> {
    val groupBeans = this?.map {
        val groupBean = GroupDeviceBean()
        groupBean.deviceBean = ThingGroupCoreKit.getDeviceBean(it.devId)
        groupBean.isChecked = it.isChecked
        groupBean.productId = it.productId
        groupBean.isOnline = it.isDevOnline
        groupBean
    }?.toList()

    return groupBeans ?: ArrayList<GroupDeviceBean>()
}

/**
 * Null entries are dropped first. A row counts as online if either the group entry or its device
 * says so.
 */
fun List<GroupDeviceBean?>?.toGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    val groupBeans = this?.filterNotNull()?.map {
        val groupBean = GroupDeviceDetailBean()
        groupBean.isChecked = it.isChecked
        groupBean.deviceBean = it.deviceBean
        groupBean.productId = it.productId
        groupBean.isOnline = it.isOnline || it.deviceBean.isOnline
        // Every row gets the same home name, but it is fetched again for each item.
        groupBean.belongHomeName = ThingGroupCoreKit.getHomeName()
        groupBean.belongRoomName = ThingGroupCoreKit.getRoomName(it.deviceBean.devId)
        groupBean
    }?.toList()

    return groupBeans ?: ArrayList<GroupDeviceDetailBean>()
}


fun List<GroupDeviceRespBean>?.toMeshGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    val groupBeans = this?.map {
        val groupBean = GroupDeviceDetailBean()
        groupBean.isChecked = it.isChecked
        groupBean.deviceBean = ThingGroupCoreKit.getDeviceBean(it.devId)
        groupBean.productId = it.productId

        // The cached device's own online flag wins. If the device is offline or not found, the
        // response flag decides. For example, a cached-online device with isDevOnline false shows
        // as online.
        val isOnline = if (groupBean.deviceBean?.isOnline == true) true else it.isDevOnline
        groupBean.isOnline = isOnline

        groupBean.belongHomeName = ThingGroupCoreKit.getHomeName()
        groupBean.belongRoomName = ThingGroupCoreKit.getRoomName(it.devId)
        groupBean
    }?.toList()

    return groupBeans ?: ArrayList<GroupDeviceDetailBean>()
}

fun List<GroupDeviceRespBean>?.toZigbeeGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    val groupBeans = this?.map {
        val groupBean = GroupDeviceDetailBean()
        groupBean.isChecked = it.isChecked
        groupBean.deviceBean = ThingGroupCoreKit.getDeviceBean(it.devId)
        groupBean.productId = it.productId

        // A device behind an offline gateway always shows offline. Only with the gateway online
        // does isDevOnline count.
        val isOnline = if (it.isGwOnline) it.isDevOnline else false
        groupBean.isOnline = isOnline
        groupBean.belongHomeName = ThingGroupCoreKit.getHomeName()
        groupBean.belongRoomName = ThingGroupCoreKit.getRoomName(it.devId)
        groupBean
    }?.toList()

    return groupBeans ?: ArrayList<GroupDeviceDetailBean>()
}

/**
 * No checked state is set here, so each bean keeps whatever isChecked it starts with.
 */
fun List<DeviceBean>?.toGroupDeviceDetail2(): List<GroupDeviceDetailBean> {
    val groupBeans = this?.map {
        val groupBean = GroupDeviceDetailBean()
        groupBean.deviceBean = it
        groupBean.productId = it.productId
        groupBean.isOnline = it.isOnline
        groupBean.belongHomeName = ThingGroupCoreKit.getHomeName()
        groupBean.belongRoomName = ThingGroupCoreKit.getRoomName(it.devId)
        groupBean
    }?.toList()

    return groupBeans ?: ArrayList<GroupDeviceDetailBean>()

}

/**
 * Every row gets the same checked state, taken from the isCheck argument.
 */
fun List<DeviceBean>?.toGroupDeviceDetail(isCheck: Boolean): List<GroupDeviceDetailBean> {
    val groupBeans = this?.map {
        val groupBean = GroupDeviceDetailBean()
        groupBean.isChecked = isCheck
        groupBean.deviceBean = it
        groupBean.productId = it.productId
        groupBean.isOnline = it.isOnline
        groupBean.belongHomeName = ThingGroupCoreKit.getHomeName()
        groupBean.belongRoomName = ThingGroupCoreKit.getRoomName(it.devId)
        groupBean
    }?.toList()

    return groupBeans ?: ArrayList<GroupDeviceDetailBean>()
}
