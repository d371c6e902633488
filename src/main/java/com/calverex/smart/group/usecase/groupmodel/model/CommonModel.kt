/*
 * Builds, queries and saves a device group through ThingGroupCoreKit, choosing a plain Wi-Fi path
 * or a Zigbee/433 sub-device path from the anchor device or group. queryDevices and
 * queryDevicesByGroup set isStandardMode and isEditZigbeeGroup, and createGroup,
 * updateGroupDeviceList and saveGroup read those flags later, so a query has to run first for the
 * standard or Zigbee branches to be taken. Zigbee membership changes go through a gateway delete
 * and/or add step that reports failed device ids. updateGroupDeviceList then reconciles those
 * failures with the builder's selection and saves the result through standardModel or a Zigbee
 * group instance. Each public flow stores its caller's callback on the base class first, and the
 * nested asynchronous handlers fetch it back through the matching getter.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.interior.event.GroupUpdateEventModel
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.calverex.smart.sdk.bean.GroupDeviceBean
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * Takes its group id, mesh id, product id, name and device selections from the shared builder, and
 * writes the created group id and local id back into it.
 */
class CommonModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {
    /**
     * Starts false and is set true only by the two query methods, when the product supports
     * standard groups or the group is marked standard. createGroup and updateGroupDeviceList use
     * it to choose the standard-group calls.
     */
    private var isStandardMode = false
    /**
     * Created on first access, so the standard list model exists only once a standard-mode query
     * or save has used it.
     */
    private val standardModel by lazy {
        GroupStandardWifiDeviceListModel()
    }
    /**
     * Set true by queryDevicesByGroup when it finds a Zigbee group, and within this class it is
     * only ever set to true. saveGroup reads it to choose gateway add/delete calls over a plain
     * device list update.
     */
    var isEditZigbeeGroup = false
    /**
     * Taken from the shared DeviceBusinessDataManager and released in onDestroy. Only the standard
     * Zigbee create path uses it.
     */
    private var deviceGroupManager: IDeviceGroupManager =
        DeviceBusinessDataManager.getInstance().deviceGroupManager;

    /**
     * Creates the group from the builder's anchor device, then adds the selected devices. Zigbee
     * creation takes two steps: create the group, then add members through the gateway. The Wi-Fi
     * path sends the device ids in the create request itself.
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        // The callback is stored before any request, because the anonymous handlers below read it
        // back through getCreateGroupCallback instead of capturing the parameter.
        setCreateGroupCallback(callback)
        val device = ThingGroupCoreKit.getDeviceBean(builder.devId)
        // An unknown anchor device fails at once with an empty error code, and no request is sent.
        if (device == null) {
            callback.onError("", "device is null")
            return
        }
        // Computed once before branching, so every path sends the same ids from builder.addBeans.
        val addDeviceIds = builder.addBeans.map { it.devId }
        //zigbee、433子设备
        if (device.isZigBeeSubDev || device.is433SubDev) {
            // The flag is set only if queryDevices ran earlier for a device whose product supports
            // standard groups. Otherwise the non-standard Zigbee create is used.
            if (isStandardMode) {
                // Creates the standard group with an empty device list, and the devices are added
                // afterwards by onlyAddDeviceToZigbeeGroup. A missing relation id is sent as -1L.
                deviceGroupManager.createZigbeeStandardGroup(
                    ThingGroupCoreKit.getRelationId() ?: -1L,
                    builder.groupName,
                    builder.productId,
                    builder.meshId,
                    ArrayList(),
                    object : Business.ResultListener<GroupRespBean?> {
                        override fun onFailure(
                            bizResponse: BusinessResponse?,
                            bizResult: GroupRespBean?,
                            apiName: String?
                        ) {
                            // The failure is recorded through statEvent before the error is
                            // forwarded.
                            statEvent(builder, false)
                            getCreateGroupCallback()?.onError(
                                bizResponse?.errorCode,
                                bizResponse?.errorMsg
                            )
                        }

                        override fun onSuccess(
                            bizResponse: BusinessResponse?,
                            bizResult: GroupRespBean?,
                            apiName: String?
                        ) {
                            // An empty response body ends the flow here, with no cache update and
                            // no add step.
                            if (bizResult == null) return
                            // The server time from the response becomes the group's resptime, or
                            // -1L when there is no response.
                            bizResult.resptime = bizResponse?.t ?: -1L
                            // The new group is added to the group cache, and an update event with
                            // an empty device list is posted before any device joins.
                            ThingGroupCoreKit.getThingGroupCache()?.addGroup(bizResult)
                            // 发送分组数据更新 eventbus
                            ThingSmartSdk.getEventBus().post(
                                GroupUpdateEventModel(
                                    ThingGroupCoreKit.getRelationId() ?: -1L,
                                    bizResult.id,
                                    0
                                ).also { it.devIds = ArrayList() }
                            )
                            // groupId and localId must be on the builder before the add step,
                            // because addGateWayZigbeeGroup and updateGroupDeviceList read
                            // builder.groupId.
                            builder.groupId = bizResult.id
                            builder.localId = bizResult.localId

                            // Success is reported only after the gateway add and the device list
                            // save, by way of updateGroupDeviceList.
                            onlyAddDeviceToZigbeeGroup(
                                builder.localId,
                                addDeviceIds,
                                getCreateGroupCallback()
                            )
                        }
                    })

            } else {
                // The non-standard cloud create takes the product id and mesh id from the device
                // bean, while the standard path above takes them from the builder.
                ThingGroupCoreKit.createZigbeeGroup(
                    device.productId,
                    device.meshId,
                    builder.groupName,
                    object : IThingResultCallback<CloudZigbeeGroupCreateBean?> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            statEvent(builder, false)
                            getCreateGroupCallback()?.onError(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: CloudZigbeeGroupCreateBean?) {
                            // A null result stores -1L as the group id before the add step runs.
                            builder.groupId = result?.groupId ?: -1L
                            builder.localId = result?.localId ?: ""
                            onlyAddDeviceToZigbeeGroup(
                                builder.localId,
                                addDeviceIds,
                                getCreateGroupCallback()
                            )
                        }
                    })

            }


        } else {
            // The Wi-Fi group is created under the current relation id. Without one, only an error
            // log is written and nothing is created.
            ThingGroupCoreKit.getRelationId()?.let { id ->
                // 普通 Wi-Fi 创建
                ThingGroupCoreKit.createCommonGroup(
                    GroupCreateBuilder()
                        .setHomeId(id)
                        .setProductId(device.productId)
                        .setName(builder.groupName)
                        .setProductVer(device.productVer)
                        .setDevIds(addDeviceIds),
                    object : IThingResultCallback<Long?> {
                        // Errors are forwarded as they arrive. This path calls no statEvent.
                        override fun onError(errorCode: String, errorMessage: String) {
                            getCreateGroupCallback()?.onError(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: Long?) {
                            // The new group id, or -1L when the result is null, is kept on the
                            // builder and returned in a CommonGroupResult.
                            builder.groupId = result ?: -1L
                            getCreateGroupCallback()?.onSuccess(CommonGroupResult(builder.groupId))
                        }
                    })
            } ?: L.e("CommonModel", "RelationId is Null")
        }

    }

    /**
     * The base class cleans up first, and then the device group manager taken in the field
     * initializer is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        deviceGroupManager.onDestroy()
    }

    /**
     * Runs the delete first and starts the add only after the delete reports success. A delete
     * error ends the flow before anything is added, and both failure lists end up in one
     * updateGroupDeviceList call.
     */
    private fun addAndDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        addDeviceIds: List<String>,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?
    ) {
        delDeviceToGroup(meshId, localId, removeDeviceIds, object :
            IThingDataCallback<Pair<ArrayList<String>?, Map<String, Int>?>?> {
            override fun onSuccess(delResult: Pair<ArrayList<String>?, Map<String, Int>?>?) {
                // A null delete result means every removal succeeded, so it becomes an empty
                // failure list.
                val delFailList = delResult?.first ?: ArrayList()
                addGateWayZigbeeGroup(localId, addDeviceIds, object :
                    IThingDataCallback<Pair<ArrayList<String>?, Map<String, Int>?>?> {
                    override fun onSuccess(addResult: Pair<ArrayList<String>?, Map<String, Int>?>?) {
                        val addFailList = addResult?.first ?: ArrayList()
                        // The error codes are merged into a fresh map, delete codes last, so for
                        // an id present in both maps the delete code wins. Example: add {d1=1},
                        // delete {d1=2} gives {d1=2}.
                        val errorCodes = HashMap<String, Int>()
                        val addErrorCodes = addResult?.second ?: HashMap()
                        val delErrorCodes = delResult?.second ?: HashMap()
                        errorCodes.putAll(addErrorCodes)
                        errorCodes.putAll(delErrorCodes)
                        // The saved list is recomputed from the selection and the failures,
                        // even when both the delete and the add left failures.
                        updateGroupDeviceList(addFailList, delFailList, errorCodes, callback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // An add error counts every device to add as failed. The delete error
                        // codes are passed on unchanged.
                        updateGroupDeviceList(addDeviceIds, delFailList, delResult?.second, callback)
                    }
                })
            }

            // The add is never attempted here, and the save callback receives the delete error.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Adds devices to the gateway group named by builder.groupId and builder.meshId. Full success
     * is reported as onSuccess(null), and partial failure as a Pair of the failed ids and the
     * service's per-device error codes.
     */
    private fun addGateWayZigbeeGroup(
        localId: String,
        addDeviceIds: List<String>,
        callback: IThingDataCallback<Pair<ArrayList<String>?, Map<String, Int>?>?>?
    ) {
        // If no Zigbee group instance is returned for builder.groupId, no request is made and the
        // callback is not called.
        ThingGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.apply {
            addDeviceToGroup(
                builder.meshId,
                addDeviceIds,
                localId,
                object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                        // A null result calls neither callback method.
                        result?.let {
                            val failList = ArrayList<String>()
                            // The service's failure list may be null or empty, and both cases are
                            // treated as "no failures".
                            if (!it.failure.isNullOrEmpty()) {
                                failList.addAll(it.failure)
                            }
                            // Callers read a null success value as "all devices succeeded".
                            // Example: failure [d2] gives Pair([d2], codes), and failure [] gives
                            // null.
                            if (failList.isNotEmpty()) {
                                callback?.onSuccess(Pair(failList, it.errorCode))
                            } else {
                                callback?.onSuccess(null)
                            }
                        }
                    }
                })
        }
    }

    /**
     * The delete counterpart of addGateWayZigbeeGroup, with the same result convention. The only
     * difference is that the mesh id comes from the caller and not from the builder.
     */
    private fun delDeviceToGroup(
        meshId: String,
        localId: String,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<Pair<ArrayList<String>?, Map<String, Int>?>?>?
    ) {
        ThingGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.apply {
            delDeviceToGroup(
                meshId,
                removeDeviceIds,
                localId,
                object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                        // A null result calls neither callback method.
                        result?.let {
                            val failList = ArrayList<String>()
                            if (!it.failure.isNullOrEmpty()) {
                                failList.addAll(it.failure)
                            }
                            // A non-empty failure list comes back with the error codes, and an
                            // empty one as null.
                            if (failList.isNotEmpty()) {
                                callback?.onSuccess(Pair(failList, it.errorCode))
                            } else {
                                callback?.onSuccess(null)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Used after a create and when a save only adds devices. Add failures become addFailList, and
     * the delete failure list is always empty.
     */
    private fun onlyAddDeviceToZigbeeGroup(
        localId: String,
        addDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?
    ) {
        addGateWayZigbeeGroup(localId, addDeviceIds, object :
            IThingDataCallback<Pair<ArrayList<String>?, Map<String, Int>?>?> {
            override fun onSuccess(result: Pair<ArrayList<String>?, Map<String, Int>?>?) {
                // Full success saves the unchanged selection with no error codes.
                if (result == null) {
                    updateGroupDeviceList(ArrayList(), ArrayList(), null, callback)
                } else {
                    val errorCodes = HashMap<String, Int>()
                    // The codes are copied into a new HashMap, so the map handed to
                    // ZigbeeGroupResult is separate from the service's map.
                    errorCodes.putAll(result.second ?: HashMap())
                    updateGroupDeviceList(result.first ?: ArrayList(), ArrayList(), errorCodes, callback)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * The delete-only counterpart of onlyAddDeviceToZigbeeGroup. Failed removals go into
     * delFailList and addFailList stays empty.
     */
    private fun onlyDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?
    ) {
        delDeviceToGroup(meshId, localId, removeDeviceIds, object :
            IThingDataCallback<Pair<ArrayList<String>?, Map<String, Int>?>?> {
            override fun onSuccess(result: Pair<ArrayList<String>?, Map<String, Int>?>?) {
                if (result == null) {
                    // Full success saves the selection as it is, with null error codes.
                    updateGroupDeviceList(ArrayList(), ArrayList(), null, callback)
                } else {
                    val errorCodes = HashMap<String, Int>()
                    errorCodes.putAll(result.second ?: HashMap())
                    updateGroupDeviceList(ArrayList(), result.first ?: ArrayList(), errorCodes, callback)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * zigbee子设备操作
     * 增加设备：添加设备d4组1下，组1下已有d1、d2、d3，修改为d1、d2、d3、d4
     * 删除设备：删除组1下的d1设备，组1下已有d1、d2、d3，修改为d2、d3
     */
    private fun updateGroupDeviceList(
        addFailList: List<String>,
        delFailList: List<String>,
        errorCodes: Map<String, Int>?,
        callback: IThingDataCallback<IGroupResult>?
    ) {
        // Everything below needs a relation id. When it is null, nothing is saved and the callback
        // is not called.
        val relationId = ThingGroupCoreKit.getRelationId()
        relationId?.let { id ->
            // 目前列表中所有的id
            val thingCheckedDeviceIds = builder.allSelectedBeans
                .map { it.devId }
                .toMutableList()
            // 用需要添加的失败设备列表，分别排除thingCheckedDeviceIds
            addFailList.forEach {
                // A device whose add failed is not in the gateway group, so it is dropped from the
                // saved list. Example: selected [d1,d2,d4] with addFail [d4] gives [d1,d2].
                if (thingCheckedDeviceIds.contains(it)) {
                    thingCheckedDeviceIds.remove(it)
                }
            }
            // 用需要删除的失败设备列表，合并更新thingCheckedDeviceIds
            delFailList.forEach {
                // A device whose removal failed is still in the gateway group, so it is put back.
                // Continuing the example, delFail [d3] gives [d1,d2,d3].
                thingCheckedDeviceIds.add(it)
            }

            // 标准子设备
            if (isStandardMode) {
                // Standard groups are saved through the Wi-Fi list model. Here a missing relation
                // id is sent as 0L rather than the -1L used elsewhere.
                standardModel.saveDevicesToWifiGroup(
                    ThingGroupCoreKit.getRelationId() ?: 0L,
                    thingCheckedDeviceIds,
                    builder.groupId,
                    object : IThingResultCallback<Boolean?> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            callback?.onError(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: Boolean?) {
                            // Any failure is recorded as an unsuccessful statEvent. The caller
                            // still gets onSuccess, with a ZigbeeGroupResult listing the failed
                            // adds and deletes and their codes.
                            if (addFailList.isEmpty() && delFailList.isEmpty()) {
                                statEvent(builder, true)
                            } else {
                                statEvent(builder, false)
                            }
                            callback?.onSuccess(
                                ZigbeeGroupResult(
                                    addFailList, delFailList, errorCodes, builder.groupId
                                )
                            )
                        }
                    }
                )
            } else {
                // Non-standard groups save the reconciled id list through the Zigbee group
                // instance for builder.groupId under the relation id.
                ThingGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.apply {
                    updateGroupDeviceList(id, thingCheckedDeviceIds, object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            callback?.onError(code, error)
                        }

                        override fun onSuccess() {
                            // Success is counted only when both failure lists are empty. Partial
                            // failures are still reported through onSuccess with the failure
                            // lists.
                            if (addFailList.isEmpty() && delFailList.isEmpty()) {
                                statEvent(builder, true)
                            } else {
                                statEvent(builder, false)
                            }
                            callback?.onSuccess(
                                ZigbeeGroupResult(
                                    addFailList, delFailList, errorCodes, builder.groupId
                                )
                            )
                        }

                    })
                }
            }
        }
    }

    /**
     * Lists the devices that can join a new group with the anchor device. This is also where
     * isStandardMode is decided for a later createGroup.
     */
    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)
        ThingGroupCoreKit.getDeviceBean(builder.devId)?.let { d ->
            builder.meshId = d.meshId
            // 判断是 Zigbee 子设备
            if (d.isZigBeeSubDev || d.is433SubDev) {
                // Zigbee and 433 sub-devices are checked for standard-group support through their
                // product bean. A missing product bean falls through to the plain Zigbee query.
                val productBean = d.getProductBean()
                // 如果是 zigbee 标准模式
                if (productBean != null && productBean.isSupportSGroup) {
                    // This flag decides which create call createGroup makes later.
                    isStandardMode = true
                    ThingGroupCoreKit.getRelationId()?.let {
                        // -1L is passed as the group id because the group does not exist yet.
                        // Without a relation id no query runs and no callback is called.
                        standardModel.queryStandardGroupDeviceList(
                            it, d.productId, -1L, builder.meshId, object :
                                IThingResultCallback<MutableList<GroupDeviceBean?>?> {
                                override fun onError(errorCode: String?, errorMessage: String?) {
                                    getQueryDevicesCallback()?.onError(errorCode, errorMessage)
                                }

                                override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                                    getQueryDevicesCallback()?.onSuccess(result.toGroupDeviceDetail())
                                }
                            })
                    }

                    return
                }
                // 普通 zigbee 查询
                ThingGroupCoreKit.queryZigbeeDeviceListToAddGroup(
                    builder.groupId,
                    builder.productId,
                    builder.meshId,
                    object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
                        // The plain Zigbee query uses builder.productId, while the standard query
                        // above uses the device bean's product id.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            getQueryDevicesCallback()?.onError(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                            getQueryDevicesCallback()?.onSuccess(result.toGroupDeviceDetail())
                        }
                    })
                return
            } else {
                // 查询WIfi设备
                ThingGroupCoreKit.queryDeviceListToAddGroup(
                    builder.groupId,
                    builder.productId,
                    object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
                        // Wi-Fi devices are queried by group id and product id only, with no mesh
                        // id.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            getQueryDevicesCallback()?.onError(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                            getQueryDevicesCallback()?.onSuccess(result.toGroupDeviceDetail())
                        }
                    })
                return
            }
        } ?: run {
            // An unknown anchor device fails with an empty error code.
            callback.onError("", "device is null")
        }
    }

    /**
     * Lists the candidate devices for an existing group, and sets the flags saveGroup relies on.
     * The mesh id is taken from the group bean.
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesByGroupCallback(callback)
        ThingGroupCoreKit.getGroupBean(builder.groupId)?.let { g ->
            builder.meshId = g.meshId
            // 判断是 Zigbee 群组
            if (g.groupType == 2) {
                // Any group of type 2 is edited through gateway add/delete, whether or not it is
                // standard.
                isEditZigbeeGroup = true
                // takeIf lets the block run only when isStandard is true, and the return inside it
                // then skips the plain Zigbee query.
                g.isStandard.takeIf { it }?.let {
                    isStandardMode = true
                    ThingGroupCoreKit.getRelationId()?.let {
                        // Unlike queryDevices, this passes the real group id, so the result
                        // reflects the existing group's members.
                        standardModel.queryStandardGroupDeviceList(
                            it,
                            g.productId,
                            builder.groupId,
                            builder.meshId,
                            object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
                                override fun onError(errorCode: String?, errorMessage: String?) {
                                    getQueryDevicesByGroupCallback()?.onError(errorCode, errorMessage)
                                }

                                override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                                    getQueryDevicesByGroupCallback()?.onSuccess(result.toGroupDeviceDetail())
                                }
                            })
                    }
                    return
                }

                // Non-standard Zigbee groups use the same query as creation, keyed by the existing
                // group id.
                ThingGroupCoreKit.queryZigbeeDeviceListToAddGroup(
                    builder.groupId,
                    builder.productId,
                    builder.meshId,
                    object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            getQueryDevicesByGroupCallback()?.onError(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                            getQueryDevicesByGroupCallback()?.onSuccess(result.toGroupDeviceDetail())
                        }
                    }
                )
                return
            }
            // 查询WIfi设备
            ThingGroupCoreKit.queryDeviceListToAddGroup(
                builder.groupId,
                builder.productId,
                object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        getQueryDevicesByGroupCallback()?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                        getQueryDevicesByGroupCallback()?.onSuccess(result.toGroupDeviceDetail())
                    }
                })
            return
        } ?: run {
            // An unknown group id fails with an empty error code.
            callback.onError("", "group is null")
        }

    }

    /**
     * Saves membership changes. Zigbee groups send only the added and removed devices to the
     * gateway, while other groups replace the whole device list with the current selection.
     */
    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        // 纯 zigbeeGroup
        if (isEditZigbeeGroup) {
            // If the group is no longer in the cache, the method returns without calling the
            // callback.
            ThingGroupCoreKit.getGroupBean(builder.groupId)?.let { g ->
                if (TextUtils.isEmpty(g.localId)) {
                    // Both gateway calls need the group's local id, so an empty one stops the save
                    // before any request.
                    callback.onError("", "localId  is empty")
                    return
                }
                // The add and remove lists are computed here, and their emptiness picks one of the
                // three cases below.
                val addDeviceIds = builder.addBeans.map { it.devId }
                val removeDeviceIds = builder.removeBeans.map { it.devId }

                // 只增加设备
                if (addDeviceIds.isNotEmpty() && removeDeviceIds.isEmpty()) {
                    // Only adds: failed adds are taken out of the saved selection.
                    onlyAddDeviceToZigbeeGroup(g.localId, addDeviceIds, getSaveGroupCallback())
                    return
                }
                // 只删除设备
                if (removeDeviceIds.isNotEmpty() && addDeviceIds.isEmpty()) {
                    // Only removals: failed removals are put back into the saved selection.
                    onlyDelDeviceToZigbeeGroup(builder.meshId, g.localId, removeDeviceIds, getSaveGroupCallback())
                    return
                }
                // 同时增加、删除设备
                if (addDeviceIds.isNotEmpty() && removeDeviceIds.isNotEmpty()) {
                    // Both lists are non-empty, so the delete runs first and the add follows.
                    addAndDelDeviceToZigbeeGroup(builder.meshId, g.localId, addDeviceIds, removeDeviceIds, getSaveGroupCallback())
                }
                // When both lists are empty, no request is made and the callback is not called.
                return
            }
            return
        }
        // The full current selection, not the difference, is sent and replaces the group's device
        // list.
        val devices = builder.allSelectedBeans.map { it.devId }
        ThingGroupCoreKit.newGroupInstance(builder.groupId)
            .updateDeviceList(devices, object : IResultCallback {
                // The failure is recorded before the error is forwarded.
                override fun onError(s: String, s1: String) {
                    statEvent(builder, false)
                    getSaveGroupCallback()?.onError(s, s1)
                }

                override fun onSuccess() {
                    // Success is recorded and the unchanged group id is returned in a
                    // CommonGroupResult.
                    statEvent(builder, true)
                    getSaveGroupCallback()?.onSuccess(CommonGroupResult(builder.groupId))
                }
            })
    }

}
