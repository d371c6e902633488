package com.calverex.smart.group.usecase.model

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.group.IDeviceGroupManager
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

    /** The group now holds exactly these devices. */
    fun saveDevicesToWifiGroup(
        relationId: Long,
        devIds: List<String>,
        groupId: Long,
        callback: IThingResultCallback<Boolean?>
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
