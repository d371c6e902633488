/*
 * Manages a Bluetooth mesh group: it creates the group record, picks candidate mesh devices by
 * category and group type, and saves member additions and removals. createGroup stores the new id
 * in builder.groupId and then hands off to saveGroup with the same callback. That id is shared
 * state, because groupPlugin reads builder.groupId only on first use. Both query methods report
 * their lists through the stored queryDevicesCallback. saveGroup reports progress and the final
 * result through saveGroupCallback.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSBLE
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail2
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class BleModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    private val TAG ="BleModel"

    /**
     * Looked up by interface name. It supplies the current home id when a new group is created.
     */
    private val familyService: AbsRelationService =
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name
        )

    /**
     * Built lazily from builder.groupId, so it keeps whatever id is set at first access.
     * createGroup sets the id before saveGroup first uses this.
     */
    private val groupPlugin by lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
            .newGroupInstance(builder.groupId)
    }

    /**
     * Lazy, so one list model is created per BleModel and reused for every save.
     */
    private val mBleGroupDeviceListModel by lazy {
        getBleGroupDeviceListModel()
    }

    open fun getBleGroupDeviceListModel(): MeshGroupDeviceListModel {
        return MeshGroupDeviceListModel()
    }

    /**
     * Builds the create request from the product of builder.devId's device. On success the caller
     * gets saveGroup's progress and final result, not the raw group id. If there is no relation id
     * or no home instance, callback is never called.
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId)
        // The same type derivation is used in queryDevices, so candidates match the type the group
        // is created with.
        var groupType = ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(deviceBean)
        val groupCreateBuilder = GroupCreateBuilder()
            .setProductId(deviceBean?.productBean?.id)
            .setGroupType(groupType)
            .setCategory(deviceBean?.productBean?.category)
            .setProductVer(deviceBean?.productBean?.productVer)
            .setHomeId(familyService.getCurrentGid())
            .setName(builder.groupName)
        ThingGroupCoreKit.getRelationId()?.let { relationId ->
            ThingGroupCoreKit.newHomeInstance(relationId)?.createCommonGroup(
                groupCreateBuilder,
                object : IThingResultCallback<Long> {
                    override fun onSuccess(result: Long) {
                        // Set before saveGroup so that groupPlugin and MeshGroupResult both use
                        // the new id.
                        builder.groupId = result
                        L.i(TAG, "createGroup onSuccess$result")
                        saveGroup(callback)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        L.i(TAG, "createGroup onError$errorMessage")
                        callback.onError(errorCode, errorMessage)
                    }
                })
        }
    }

    /**
     * Synchronous: fetches mesh devices of the device's category and group type, converts them
     * with toGroupDeviceDetail2 and reports them all as online.
     */
    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId)
        val groupDeviceList =
            ThingOSBLE.getBleMeshController().getMeshGroupDeviceByCategory(deviceBean?.productBean?.category,ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(deviceBean)).toGroupDeviceDetail2()
        L.i(TAG, "queryDevices$groupDeviceList")
        queryDevicesCallback?.onSuccess(deviceInterceptHandle(groupDeviceList))
    }

    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        val deviceList = ThingGroupCoreKit.getGroupDeviceList(builder.groupId)
        val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId)
        // -1 marks an unknown type until a group bean supplies one. Without a bean, the type is
        // taken from the first member device.
        var groupType = groupBean?.groupType ?: -1
        // Throws if the group has no devices, so this needs a group with at least one member.
        val firstDevice = deviceList[0]
        val category = groupBean?.category ?: firstDevice.productBean?.category
        if (groupBean == null) {
            groupType = ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(firstDevice)
        }
        val meshList = ThingOSBLE.getBleMeshController()
            .getMeshGroupDeviceByCategory(category,groupType).filter(::filterDevice)
        val filterList = meshList.toMutableList()
        val existList = arrayListOf<DeviceBean>()
        // The loop walks this copy because filterList shrinks inside it.
        val filterCopyList = arrayListOf<DeviceBean>().apply {
            addAll(filterList)
        }
        // Move candidates that already belong to the group out of the waiting list
        for (filterDevice in filterCopyList) {
            deviceList.forEach { groupDevice ->
                if (groupDevice.devId == filterDevice.devId) {
                    existList.add(filterDevice)
                    filterList.remove(filterDevice)
                }
            }
        }
        // Example: candidates A, B and C with B already in the group give exist [B] and wait [A,
        // C]. The result is then B (member), A, C (not member).
        val exist = existList.toGroupDeviceDetail(true)
        val wait = filterList.toGroupDeviceDetail(false)
        // Existing members are listed first, then the devices waiting to be added.
        val result = arrayListOf<GroupDeviceDetailBean>().apply {
            addAll(exist)
            addAll(wait)
        }
        L.i(TAG, "queryDevicesByGroup$result")
        queryDevicesCallback?.onSuccess(deviceInterceptHandle(result))
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        saveGroupCallback = callback

        val addDevices = builder.addBeans
        val deleteDevices = builder.removeBeans
        val processGroupResult =
            ProcessGroupResult(addDevices.size + deleteDevices.size)
        mBleGroupDeviceListModel.operateDevice(groupPlugin, addDevices, deleteDevices,
            object : IMeshOperateGroupListener {

                override fun operateFinish(failList: ArrayList<MeshGroupFailBean>?) {
                    L.i(TAG, "saveGroup operateFinish failList:$failList")
                    // The stat event counts as a success only when there were no failures. A null
                    // list counts as no failures.
                    if (failList.isNullOrEmpty()) {
                        statEvent(builder, true)
                    } else {
                        statEvent(builder, false)
                    }
                    // Delivered through onSuccess even when some devices failed, so callers must
                    // read the fail list inside MeshGroupResult.
                    saveGroupCallback?.onSuccess(
                        MeshGroupResult(
                            failList,
                            builder.groupId
                        )
                    )
                }

                override fun operateSuccess(bean: DeviceBean?, process: Int) {
                    // The same ProcessGroupResult object is updated and re-sent on each step, so a
                    // caller holding it sees later values.
                    processGroupResult.process = process
                    saveGroupCallback?.onSuccess(processGroupResult)
                }

                override fun operateFail(bean: DeviceBean?, process: Int) {
                    // A per-device failure is reported exactly like a success: only the process
                    // count changes, through onSuccess.
                    processGroupResult.process = process
                    saveGroupCallback?.onSuccess(processGroupResult)
                }
            })
    }

    /**
     * Keeps only devices whose isVirtual flag is false.
     */
    open fun filterDevice(bean: DeviceBean): Boolean {
        return bean.isVirtual.not()
    }

    fun deviceInterceptHandle(list: List<GroupDeviceDetailBean>):List<GroupDeviceDetailBean>{
       // onEach changes the beans in place and returns the same list, with every entry forced to
       // online.
       return list.onEach { it.isOnline = true }
    }
}
