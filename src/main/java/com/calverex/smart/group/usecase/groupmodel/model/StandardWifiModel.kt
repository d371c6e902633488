/*
 * Handles standard Wi-Fi groups entirely through cloud calls on GroupStandardWifiDeviceListModel:
 * creating and saving send the full list of selected device ids, and the queries fetch candidate
 * or member devices for one product. The shared builder carries state between calls. queryDevices
 * and queryDevicesByGroup write productId from a cached device or group bean, createGroup reads
 * productId and writes the new groupId, and saveGroup reads groupId. Create and save outcomes are
 * recorded with statEvent before the stored callback is notified. Every cloud call is skipped,
 * with no callback at all, when no relation id is available.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean

class StandardWifiModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {
    private val standardModel: GroupStandardWifiDeviceListModel by lazy {
        GroupStandardWifiDeviceListModel()
    }

    /**
     * builder.productId, sent here, is written by queryDevices or queryDevicesByGroup in this
     * class.
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        setCreateGroupCallback(callback)
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            standardModel.createWifiGroup(
                relationId,
                builder.groupName,
                builder.productId,
                builder.allSelectedBeans.map { it.devId }.toList(),
                object : IThingResultCallback<Long> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // The statistic is recorded before the caller hears about the failure, and
                        // the success path follows the same order.
                        statEvent(builder, false)
                        createGroupCallback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: Long?) {
                        // A null id from the cloud becomes 0L, and CommonGroupResult then carries
                        // that value.
                        builder.groupId = result ?: 0L
                        statEvent(builder, true)
                        createGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                    }
                }
            )
        }
    }

    /**
     * Base cleanup runs first, then the cloud helper is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        standardModel.onDestroy()
    }

    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId)
            // The device is looked up in cached data by builder.devId; when it is missing, the
            // error goes to the passed callback, and because let is inline, the return exits
            // queryDevices itself.
            if (deviceBean == null) {
                callback.onError("", "device is null")
                return
            }
            // Stored so that a later createGroup uses the product of the device the user started
            // from.
            builder.productId = deviceBean.productId
            // -1 queries candidates without an existing group
            standardModel.queryWifiGroupDeviceList(
                relationId,
                deviceBean.productId,
                -1L,
                object : IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesCallback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                }
            )
        }
    }


    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesByGroupCallback(callback)
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId)
            // The group must be known locally before its members can be queried.
            if (groupBean == null) {
                callback.onError("", "group is null")
                return
            }
            // Overwrites productId with the group's own product, so a later saveGroup works within
            // that product.
            builder.productId = groupBean.productId
            standardModel.queryWifiGroupDeviceList(
                relationId,
                groupBean.productId,
                builder.groupId,
                object : IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                }
            )
        }
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        // Sends the whole current selection rather than separate add and remove lists; for
        // example, adding b to a group holding a sends a and b.
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            standardModel.saveDevicesToWifiGroup(
                relationId,
                builder.allSelectedBeans.map { it.devId }.toList(),
                builder.groupId,
                object : IThingResultCallback<Boolean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        statEvent(builder, false)
                        saveGroupCallback?.onError(errorCode, errorMessage)
                    }

                    // The Boolean result is not inspected, so any success callback yields a
                    // CommonGroupResult holding the existing groupId.
                    override fun onSuccess(result: Boolean?) {
                        statEvent(builder, true)
                        saveGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                    }
                }
            )
        }
    }

}
