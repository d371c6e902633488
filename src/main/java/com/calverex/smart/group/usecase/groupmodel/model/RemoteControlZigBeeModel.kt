/*
 * Manages a remote-control group on a Zigbee gateway through ZigbeeControllerGroupModel, covering
 * both the candidate-device listing and the saving of membership changes. saveGroup picks one of
 * three paths by which of the builder's add and remove lists are non-empty, and the combined path
 * removes first, then adds from inside the removal's success callback. Every successful gateway
 * step ends in updateGroupDeviceList, which corrects the selected device ids by the per-device
 * failures, stores them with saveZigbeeDeviceListToGroup and reports a ZigbeeGroupResult. The save
 * callback is stored with setSaveGroupCallback and passed down explicitly, while the query result
 * goes to queryDevicesCallback.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.group.usecase.ext.toZigbeeGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.ZigbeeControllerGroupModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean

class RemoteControlZigBeeModel(val builder: GroupBuilder) :
    AbstractGroupModel(builder) {

    /**
     * Created on first use; onDestroy also touches it, so it is created there if no request ran
     * before.
     */
    private val zigbeeControlGroupModel by lazy { ZigbeeControllerGroupModel() }


    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {

    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {

        setSaveGroupCallback(callback)

        // The gateway calls work on device ids only, not on the full beans.
        val addDeviceIds = builder.getAddBeans().map { it.devId }.toList()
        val removeDeviceIds = builder.getRemoveBeans().map { it.devId }.toList()
        val meshId = builder.getMeshId()
        val localId = builder.getLocalId()

        // When both lists are empty no branch matches, so no request is sent and the callback is
        // not invoked.
        when {

            addDeviceIds.isNotEmpty() && removeDeviceIds.isEmpty() -> {              // add only
                onlyAddDeviceToZigbeeGroup(
                    meshId, localId, addDeviceIds,
                    getSaveGroupCallback()
                )
            }

            addDeviceIds.isEmpty() && removeDeviceIds.isNotEmpty() -> {      // remove only
                onlyDelDeviceToZigbeeGroup(
                    meshId, localId, removeDeviceIds,
                    getSaveGroupCallback()
                )
            }

            addDeviceIds.isNotEmpty() && removeDeviceIds.isNotEmpty() -> {       // remove and add
                addAndDelDeviceToZigbeeGroup(
                    meshId, localId, addDeviceIds, removeDeviceIds,
                    getSaveGroupCallback()
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        zigbeeControlGroupModel.onDestroy()
    }

    /**
     * Removal must finish before addition starts, and a failed removal request ends the save with
     * its error and sends no additions. Example: removing B and C where C fails, then adding D and
     * E where E fails, saves the selection minus E plus C.
     */
    private fun addAndDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        addDeviceIds: List<String>,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?
    ) {

        zigbeeControlGroupModel.delGateWayZigbeeGroup(meshId,
            localId,
            removeDeviceIds,
            object : IThingResultCallback<ZigbeeGroupCreateResultBean> {

                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {

                    // Failed removals from the first step, kept for both outcomes of the add step
                    // that follows.
                    val delFailList = result?.failure ?: ArrayList()

                    zigbeeControlGroupModel.addGateWayZigbeeGroup(meshId,
                        localId,
                        addDeviceIds,
                        object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                                val addFailList = result?.failure ?: ArrayList()

                                // The list is saved even when both steps have failures. The
                                // error codes come from the add result.
                                updateGroupDeviceList(
                                    addFailList,
                                    delFailList,
                                    result?.errorCode,
                                    callback
                                )

                            }

                            // The add request failed, so there is no add result. The save goes
                            // ahead with every device to add counted as failed and the removal
                            // result's error codes.
                            override fun onError(errorCode: String?, errorMessage: String?) {
                                updateGroupDeviceList(
                                    addDeviceIds,
                                    delFailList,
                                    result?.errorCode,
                                    callback
                                )
                            }
                        })
                }

                // The removal request failed outright, so the error is reported and nothing is
                // saved.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Success with or without per-device failures both lead to a save; only the add-failure list
     * differs, and the removal list is always empty.
     */
    private fun onlyAddDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        addDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?
    ) = zigbeeControlGroupModel.addGateWayZigbeeGroup(meshId, localId,
        addDeviceIds, object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {

                // A null or empty failure list saves the full selection; otherwise the failed ids
                // are left out of the saved list.
                if (result?.failure.isNullOrEmpty()) {
                    updateGroupDeviceList(
                        ArrayList(),
                        ArrayList(),
                        result?.errorCode,
                        callback
                    )
                } else {
                    updateGroupDeviceList(
                        result?.failure ?: ArrayList(),
                        ArrayList(),
                        result?.errorCode,
                        callback
                    )
                }

            }

            // The add request failed as a whole, so the error is forwarded and nothing is saved.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })

    /**
     * Failed removals are passed as the removal-failure list, so those devices are kept in the
     * saved membership.
     */
    private fun onlyDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?
    ) = zigbeeControlGroupModel.delGateWayZigbeeGroup(meshId, localId, removeDeviceIds,
        object : IThingResultCallback<ZigbeeGroupCreateResultBean> {

            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {

                if (result?.failure.isNullOrEmpty()) {
                    updateGroupDeviceList(ArrayList(), ArrayList(), result?.errorCode, callback)
                } else {
                    updateGroupDeviceList(
                        ArrayList(),
                        result?.failure ?: ArrayList(),
                        result?.errorCode,
                        callback
                    )
                }

            }

            // The removal request failed as a whole, so the error is forwarded and nothing is
            // saved.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })

    /**
     * Needs a relation id from ThingGroupCoreKit; without one nothing is queried and the callback
     * is not called.
     */
    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {

        setQueryDevicesCallback(callback)

        ThingGroupCoreKit.getRelationId()?.let {
            val meshId = builder.getMeshId()
            // Replaces the builder's mesh id with the controller device's mesh id when
            // ThingGroupCoreKit has that device, otherwise keeps the current one; the query below
            // and later saves read this updated value.
            builder.setMeshId(
                ThingGroupCoreKit.getDeviceBean(builder.getDevId())?.meshId ?: meshId
            )

            zigbeeControlGroupModel.queryZigbeeDeviceListToAddGroup(
                it,
                builder.getDevId(),
                builder.getMeshId(),
                builder.getCategoryCode(),
                builder.getCodeList(),
                object : Business.ResultListener<ArrayList<GroupDeviceRespBean>> {
                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                        apiName: String?
                    ) {
                        // A null response list becomes an empty list through transformGroupDevice.
                        queryDevicesCallback?.onSuccess(transformGroupDevice(groupDeviceRespBeans))
                    }

                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                        apiName: String?
                    ) {
                        // The error code and message come from the business response; either may
                        // be null.
                        queryDevicesCallback?.onError(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    }
                }
            )
        }

    }

    /**
     * Group members are not queried separately; this returns the same listing as queryDevices.
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevices(callback)
    }

    /**
     * Converts the response beans to detail beans and orders them with
     * TransformGroupDeviceSortedBy; a null input gives an empty list.
     */
    private fun transformGroupDevice(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> =
        groupDeviceRespBeans?.toZigbeeGroupDeviceDetail()?.sortedWith(
            TransformGroupDeviceSortedBy()
        )?.toList() ?: ArrayList<GroupDeviceDetailBean>()

    /**
     * Requires a relation id; without one neither the save nor the callback happens. errorCodes
     * are passed unchanged into the result.
     */
    private fun updateGroupDeviceList(
        addFailList: List<String>,
        delFailList: List<String>,
        errorCodes: Map<String, Int>?, callback: IThingDataCallback<IGroupResult>?
    ) {
        ThingGroupCoreKit.getRelationId()?.let {

            // The controller itself failed to join: report without saving the group
            if (addFailList.contains(builder.getDevId())) {
                callback?.onSuccess(
                    ZigbeeGroupResult(
                        addFailList,
                        delFailList,
                        errorCodes,
                        builder.getLocalId()
                    )
                )
                return
            }

            // Saved list: selected devices minus failed additions plus failed removals
            zigbeeControlGroupModel.saveZigbeeDeviceListToGroup(
                it, builder.getDevId(),
                builder.getAllSelectedBeans().map { it.devId }.toMutableList().apply {
                    // Worked example: selected [A, B, D], failed additions [D] and failed removals
                    // [C] give [A, B, C] as the saved list.
                    addFailList.forEach {
                        // Only the first occurrence of a matching id is removed.
                        if (contains(it))
                            remove(it)
                    }
                    // Ids are appended without a membership check.
                    delFailList.forEach {
                        add(it)
                    }
                },
                builder.getCategoryCode(),
                object : Business.ResultListener<Boolean> {
                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        result: Boolean?,
                        apiName: String?
                    ) {
                        // statEvent(true) is recorded only when every addition and removal
                        // succeeded; partial failures still reach the callback as a success
                        // carrying the lists.
                        if (addFailList.isNullOrEmpty() && delFailList.isNullOrEmpty()) {
                            builder.statEvent(true)
                        } else {
                            builder.statEvent(false)
                        }
                        callback?.onSuccess(
                            ZigbeeGroupResult(
                                addFailList,
                                delFailList,
                                errorCodes,
                                builder.getLocalId()
                            )
                        )
                    }

                    // The save request failed, so the event is recorded as failed and only the
                    // business error reaches the callback, without the per-device failure lists.
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        result: Boolean?,
                        apiName: String?
                    ) {
                        builder.statEvent(false)
                        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }
                }
            )

        }
    }

}
