/*
 * Creates and edits a mesh group that isn't standard. Creation takes three steps: get a free local
 * id for the builder's mesh, create the group in the current home, then add and remove the
 * builder's devices. Saving runs only the last step. Both go through operate, which walks the
 * devices with the mesh device list model and reports each step to the stored create or save
 * callback. The device lists come from the home's cached devices, so they are answered within the
 * call.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.utils.ParseMeshUtils
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A mesh group that isn't standard: it takes a local id of its mesh, is made in the current home,
 * and its devices (the home's devices of the builder's mesh and main vendor id) join or leave it
 * over the mesh one by one.
 */
open class MeshModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Built on first use rather than in the constructor. A subclass that overrides the factory
     * below can then supply its own model without that override running before the subclass is set
     * up.
     */
    protected val mMeshGroupDeviceListModel: MeshGroupDeviceListModel by lazy {
        getMeshGroupDeviceListModel()
    }

    open fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel = MeshGroupDeviceListModel()

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        setCreateGroupCallback(callback)
        mMeshGroupDeviceListModel.getEnableGroupId(builder.meshId, object : IMeshGetEnableGroupCallback {
            override fun onSuccess(localId: String?) {
                // The id goes onto the builder before the group exists, so it stays set even if
                // the cloud creation fails.
                builder.localId = localId
                val relationId = ThingGroupCoreKit.getRelationId() ?: return
                val createBuilder = GroupCreateBuilder().setHomeId(relationId).setName(builder.groupName)
                    .setProductId(ThingGroupCoreKit.getDeviceBean(builder.devId)?.productId)
                ThingGroupCoreKit.createCommonGroup(createBuilder, object : IThingResultCallback<Long?> {
                    override fun onSuccess(result: Long?) {
                        // A null id from the cloud becomes 0. The new id is then used to put the
                        // mesh's local id on the cached group bean.
                        builder.groupId = result ?: 0L
                        ThingGroupCoreKit.getGroupBean(builder.groupId)?.localId = localId
                        // The lambda reads the slot at every report, so a page closed mid-run gets
                        // no further progress.
                        operate { createGroupCallback }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        createGroupCallback?.onError(errorCode, errorMessage)
                    }
                })
            }

            override fun onFail(errorCode: String?, errorMsg: String?) {
                createGroupCallback?.onError(errorCode, errorMsg)
            }
        })
    }

    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        // Every listed device comes back unchecked, as for a new group.
        callback.onSuccess(deviceInterceptHandle(meshDevices().toGroupDeviceDetail(false)))
    }

    /** The group's devices first, checked, then the mesh's other devices of its vendor. */
    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        // Members that aren't among the mesh's filtered devices (virtual, another mesh or another
        // vendor) don't appear in the list.
        val members = ThingGroupCoreKit.getGroupDeviceList(builder.groupId).map { it.devId }.toSet()
        // partition keeps the home's device order within both parts.
        val (inGroup, others) = meshDevices().partition { it.devId in members }
        callback.onSuccess(deviceInterceptHandle(inGroup.toGroupDeviceDetail(true) + others.toGroupDeviceDetail(false)))
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        operate { saveGroupCallback }
    }

    /** Adds and removes the builder's devices over the mesh, reporting each step and then the failures to [target]. */
    private fun operate(target: () -> IThingDataCallback<IGroupResult>?) {
        // One progress object serves the whole run. For example, 2 devices to add and 1 to remove
        // give a total of 3, and its process goes 1, 2, 3.
        val process = ProcessGroupResult(builder.addBeans.size + builder.removeBeans.size)
        mMeshGroupDeviceListModel.operateDevice(meshGroup(), builder.addBeans, builder.removeBeans,
            object : MeshOperateCallback(process, { builder.groupId }) {
                override fun callback() = target()
            })
    }

    /** The group's handle on its mesh: a SIG mesh group (type 3) or a Bluetooth mesh one. */
    private fun meshGroup(): IThingGroup? =
        if (ThingGroupCoreKit.getGroupBean(builder.groupId)?.groupType == 3) ThingGroupCoreKit.newSigMeshGroupInstance(builder.groupId)
        else ThingGroupCoreKit.newBlueMeshGroupInstance(builder.groupId)

    private fun meshDevices(): List<DeviceBean> {
        val home = ThingGroupCoreKit.getRelationId()?.let { ThingGroupCoreKit.newHomeInstance(it)?.homeBean }
        // With no current home or home bean, the list is empty.
        return home?.deviceList.orEmpty().filter {
            !it.isVirtual && it.meshId == builder.meshId && ParseMeshUtils.getDeviceMainVenderId(it.category) == builder.vendorId
        }
    }

    /**
     * Both device queries pass their final list through this method; here it returns the list
     * unchanged.
     */
    open fun deviceInterceptHandle(list: List<GroupDeviceDetailBean>): List<GroupDeviceDetailBean> = list

    /**
     * Clears the callback slots before stopping the helper, so anything the helper still reports
     * reaches no page.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMeshGroupDeviceListModel.onDestroy()
    }
}
