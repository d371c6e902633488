/*
 * Runs group operations for Thread devices through ThingGroupCoreKit: it creates a group from the
 * builder's chosen devices, lists candidate devices for a new or an existing group, and replaces
 * an existing group's device list. Each method stores the caller's callback in a field from
 * AbstractGroupModel before starting the async SDK call, and the anonymous SDK callback answers
 * through that field. The builder is shared mutable state: the two query methods write meshId
 * before querying, and createGroup writes groupId on success, which saveGroup then reads. A
 * missing device or group bean is reported at once, with an empty error code.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean

class ThreadModel(val builder: GroupBuilder): AbstractGroupModel(builder) {

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        createGroupCallback = callback
        val device = ThingGroupCoreKit.getDeviceBean(builder.devId)
        if (device == null) {
            // The error goes straight to the passed callback, with no SDK call and no stat event.
            callback.onError("", "device is null")
            return
        }
        // The source device (builder.devId) supplies only productId and parentId, and its id is in
        // devIds only if addBeans holds it.
        val devIds = builder.addBeans.map {
            it.devId
        }.toList()
        ThingGroupCoreKit.createThreadGroup(
            device.productId, builder.groupName, devIds, device.parentId,
            object : IThingResultCallback<GroupRespBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    builder.statEvent(false)
                    createGroupCallback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(result: GroupRespBean?) {
                    builder.apply {
                        // A null result stores -1, and the success path below still reports that
                        // -1 to the caller in CommonGroupResult.
                        groupId = result?.id ?: -1
                    }
                    // Unlike the error path, statEvent runs only after groupId is written, so it
                    // sees the new id.
                    builder.statEvent(true)
                    createGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                }

            })
    }

    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        val device = ThingGroupCoreKit.getDeviceBean(builder.devId)
        if (device == null) {
            callback.onError("", "device is null")
            return
        }
        builder.meshId = device.meshId
        // Passes -1 as the group id because no group exists yet, while queryDevicesByGroup passes
        // the real id. productId comes from the builder, but meshId was just copied from the
        // device.
        ThingGroupCoreKit.queryThreadDeviceListToAddGroup(
            -1, builder.productId, builder.meshId,
            object : IThingResultCallback<List<GroupDeviceBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // queryDevices records no stat event on either outcome, unlike the other three
                    // operations.
                    queryDevicesCallback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    // The nullable result goes straight to the toGroupDeviceDetail extension, so
                    // how null is handled is up to that extension.
                    queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                }

            })
    }

    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesByGroupCallback = callback
        val group = ThingGroupCoreKit.getGroupBean(builder.groupId)
        if (group == null) {
            callback.onError("", "group is null")
            return
        }
        // Mesh id, product id and group id all come from the stored group bean here, not from the
        // builder.
        builder.meshId = group.meshId
        ThingGroupCoreKit.queryThreadDeviceListToAddGroup(group.id, group.productId, builder.meshId,
            object : IThingResultCallback<List<GroupDeviceBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    builder.statEvent(false)
                    queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    builder.statEvent(true)
                    queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                }
            })

    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        saveGroupCallback = callback
        // Sends the full selection rather than addBeans or removeBeans, so the call replaces the
        // group's whole device list.
        val devIds = builder.allSelectedBeans.map {
            it.devId
        }.toList()
        // Needs builder.groupId to hold an existing group, for example one set by createGroup or
        // supplied by the caller.
        ThingGroupCoreKit.newGroupInstance(builder.groupId)
            .updateDeviceList(devIds, object : IResultCallback {
                override fun onError(errorCode: String, errorMessage: String) {
                    builder.statEvent(false)
                    saveGroupCallback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess() {
                    builder.statEvent(true)
                    saveGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                }

            })
    }
}
