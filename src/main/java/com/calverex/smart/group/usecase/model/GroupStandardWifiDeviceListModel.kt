package com.calverex.smart.group.usecase.model

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean

/**
 * The device lists of standard groups: the devices that may join one, and saving its members.
 */
class GroupStandardWifiDeviceListModel {
    private val deviceGroupManager: IDeviceGroupManager by lazy {
        DeviceBusinessDataManager.getInstance().deviceGroupManager
    }

    fun queryStandardGroupDeviceList(
        relationId: Long,
        productId: String?,
        groupId: Long,
        meshId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean?>?>
    ) {
        deviceGroupManager.queryStandardGroupDeviceList(relationId, productId, groupId, meshId,
            object : IThingResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    callback.onSuccess(result?.toMutableList())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    /** A Wi-Fi standard group of these devices in the home relationId; the callback gets its id. */
    fun createWifiGroup(
        relationId: Long,
        name: String?,
        productId: String?,
        devIds: List<String>,
        callback: IThingResultCallback<Long>
    ) {
        ThingHomeSdk.newHomeInstance(relationId).createGroup(
            GroupCreateBuilder().setHomeId(relationId).setName(name).setProductId(productId).setDevIds(devIds),
            callback
        )
    }

    /** The home's devices of the product that may be in the Wi-Fi group groupId (-1: a new one). */
    fun queryWifiGroupDeviceList(
        relationId: Long,
        productId: String?,
        groupId: Long,
        callback: IThingResultCallback<List<GroupDeviceBean>>
    ) {
        ThingHomeSdk.newHomeInstance(relationId).queryDeviceListToAddGroup(groupId, productId, callback)
    }

    /** The group now holds exactly these devices. */
    fun saveDevicesToWifiGroup(
        relationId: Long,
        devIds: List<String>,
        groupId: Long,
        callback: IThingResultCallback<in Boolean>
    ) {
        ThingGroupCoreKit.newGroupInstance(groupId).updateDeviceList(devIds, object : IResultCallback {
            override fun onSuccess() {
                callback.onSuccess(true)
            }

            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }
        })
    }

    fun onDestroy() {
        deviceGroupManager.onDestroy()
    }
}
