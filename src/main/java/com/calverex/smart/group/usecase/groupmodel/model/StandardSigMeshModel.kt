/*
 * Manages standard Sig Mesh groups by pairing a cloud-side group record from
 * GroupStandardWifiDeviceListModel with membership changes sent through MeshGroupDeviceListModel.
 * createGroup first obtains a group id from the cloud and writes it into the shared builder. Only
 * then does it send builder.addBeans and builder.removeBeans to a mesh group instance built from
 * that id. saveGroup runs the same mesh step directly against the builder's current groupId, and
 * both query methods read members from the cloud by the builder's productId and groupId. Outcomes
 * go back through the callbacks registered on the base class, and onDestroy releases both helper
 * models.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean

/**
 * The builder is shared mutable state: createGroup writes groupId into it, and the mesh step and
 * the queries read it back.
 */
class StandardSigMeshModel(var builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Because onDestroy reads this lazy property, it is created there if no earlier operation used
     * it.
     */
    private val mMeshGroupDeviceListModel: MeshGroupDeviceListModel by lazy {
        MeshGroupDeviceListModel()
    }

    private val standardModel: GroupStandardWifiDeviceListModel by lazy {
        GroupStandardWifiDeviceListModel()
    }

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        setCreateGroupCallback(callback)
        // If no relation id is available, the method returns without calling any callback.
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            // The group is created empty; devices are then added over the mesh
            standardModel.createWifiGroup(
                relationId,
                builder.groupName,
                builder.productId,
                mutableListOf(),
                object : IThingResultCallback<Long> {
                    override fun onError(
                        errorCode: String?,
                        errorMessage: String?
                    ) {
                        createGroupCallback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: Long?) {
                        // A null id from the cloud is stored as 0L, and the mesh group below is
                        // then built for id 0.
                        builder.groupId = result ?: 0L
                        // Counts every device the mesh step touches, for example 3 to add and 1 to
                        // remove gives 4, and hands that total to ProcessGroupResult.
                        val sigMeshGroup = builder.addBeans.size + builder.removeBeans.size
                        val processGroupResult = ProcessGroupResult(sigMeshGroup)
                        val iBlueMeshGroup = ThingGroupCoreKit.newSigMeshGroupInstance(builder.groupId)
                        mMeshGroupDeviceListModel.operateDevice(
                            iBlueMeshGroup,
                            builder.addBeans,
                            builder.removeBeans,
                            SigMeshCreateCallback(processGroupResult,this@StandardSigMeshModel))
                    }

                }
            )
        }
    }

    /**
     * Base cleanup runs first, then both helper models are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMeshGroupDeviceListModel.onDestroy()
        standardModel.onDestroy()
    }

    override fun queryDevices(callback: IThingDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            standardModel.queryWifiGroupDeviceList(
                relationId,
                builder.productId,
                builder.groupId,
                object : IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesCallback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        // The cloud list is converted to detail beans before it reaches the
                        // caller.
                        queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                }
            )
        }
    }

    /**
     * Issues the same cloud query as queryDevices with the same productId and groupId; only the
     * stored callback slot differs.
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setQueryDevicesByGroupCallback(callback)
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            standardModel.queryWifiGroupDeviceList(
                relationId,
                builder.productId,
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
        // Unlike createGroup, this needs no relation id, so it always reaches operateDevice with
        // whatever groupId the builder already holds.
        val sigMeshGroup = builder.addBeans.size + builder.removeBeans.size
        val processGroupResult = ProcessGroupResult(sigMeshGroup)
        val iBlueMeshGroup = ThingGroupCoreKit.newSigMeshGroupInstance(builder.groupId)
        mMeshGroupDeviceListModel.operateDevice(
            iBlueMeshGroup,
            builder.addBeans,
            builder.removeBeans,
            SigMeshSaveCallback(processGroupResult,this@StandardSigMeshModel))
    }
}
