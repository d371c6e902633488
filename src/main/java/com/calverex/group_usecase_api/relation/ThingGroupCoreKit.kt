package com.calverex.group_usecase_api.relation

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.IThingZigbeeGroup
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

/**
 * The group pages' view of the devices and groups the app holds. The relation id is the home the
 * group pages work in; the pages set it from the current home.
 */
object ThingGroupCoreKit {
    private var relationId: Long? = null

    fun getRelationId(): Long? = relationId

    fun setRelationId(id: Long) {
        relationId = id
    }

    fun getDeviceBean(devId: String?): DeviceBean? = devId?.let { ThingOSDevice.getDeviceBean(it) }

    fun getGroupBean(groupId: Long): GroupBean? = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId)

    /** The cached devices of the group, empty for a group the cache doesn't hold. */
    fun getGroupDeviceList(groupId: Long): List<DeviceBean> =
        BusinessInjectManager.getInstance().deviceCoreCache.getGroupDeviceList(groupId) ?: emptyList()

    fun newHomeInstance(homeId: Long): IThingHome? = ThingHomeSdk.newHomeInstance(homeId)

    fun getHomeName(): String? = relationId?.let { ThingHomeSdk.newHomeInstance(it).homeBean?.name }

    fun getRoomName(devId: String?): String? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceRoomBean(it)?.name }

    /** The id of the device's room, -1 when it is in none. */
    fun getDeviceRoomId(devId: String?): Long =
        devId?.let { ThingHomeSdk.getDataInstance().getDeviceRoomBean(it)?.roomId } ?: -1L

    fun getHomeRoomList(): List<RoomBean> =
        relationId?.let { ThingHomeSdk.getDataInstance().getHomeRoomList(it) } ?: emptyList()

    fun addGroupToRoom(roomId: Long, groupId: Long, callback: IResultCallback) {
        ThingHomeSdk.newRoomInstance(roomId).addGroup(groupId, callback)
    }

    /** Binds the group to the room, then runs [done] whether the binding took or not. */
    fun addGroupToRoom(roomId: Long, groupId: Long, done: () -> Unit) {
        addGroupToRoom(roomId, groupId, object : IResultCallback {
            override fun onSuccess() = done()
            override fun onError(code: String?, error: String?) = done()
        })
    }

    fun createCommonGroup(builder: GroupCreateBuilder, callback: IThingResultCallback<Long?>) {
        ThingHomeSdk.newHomeInstance(builder.homeId).createGroup(builder, callback)
    }

    /** A Zigbee group is made through its gateway, which this build can't reach. */
    fun createZigbeeGroup(
        productId: String?,
        meshId: String?,
        name: String?,
        callback: IThingResultCallback<CloudZigbeeGroupCreateBean?>
    ) {
        callback.onError("NOT_SUPPORTED", "no gateway")
    }

    /** A Thread group of the devices, in the current home, under their border gateway parentId. */
    fun createThreadGroup(
        productId: String?,
        name: String?,
        devIds: List<String>,
        parentId: String?,
        callback: IThingResultCallback<GroupRespBean>
    ) {
        val homeId = relationId
        if (homeId == null) {
            callback.onError("HOME_NOT_EXIST", "no current home")
            return
        }
        val builder = GroupCreateBuilder().setHomeId(homeId).setProductId(productId).setName(name).setDevIds(devIds)
        ThingHomeSdk.newHomeInstance(homeId).createGroup(builder, object : IThingResultCallback<Long> {
            override fun onSuccess(result: Long) {
                getGroupBean(result)?.meshId = parentId
                callback.onSuccess(GroupRespBean().apply { id = result })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    /** As queryZigbeeDeviceListToAddGroup, for the Thread sub-devices of the border gateway meshId. */
    fun queryThreadDeviceListToAddGroup(
        groupId: Long,
        productId: String?,
        meshId: String?,
        callback: IThingResultCallback<List<GroupDeviceBean>>
    ) {
        queryZigbeeDeviceListToAddGroup(groupId, productId, meshId, object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
            override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                callback.onSuccess(result?.filterNotNull())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    fun getThingGroupCache(): IThingGroupPlugin.IGroupCache? =
        PluginManager.service(IThingGroupPlugin::class.java)?.groupCacheInstance

    fun newGroupInstance(groupId: Long): IThingGroup = ThingHomeSdk.newGroupInstance(groupId)

    /** The SIG mesh handle of the group, through the SDK's mesh plug-in. */
    fun newSigMeshGroupInstance(groupId: Long): IThingBlueMeshGroup? =
        PluginManager.service(IThingBlueMeshPlugin::class.java)?.newSigMeshGroupInstance(groupId)

    /** The Bluetooth mesh handle of the group, through the SDK's mesh plug-in. */
    fun newBlueMeshGroupInstance(groupId: Long): IThingBlueMeshGroup? =
        PluginManager.service(IThingBlueMeshPlugin::class.java)?.newBlueMeshGroupInstance(groupId)

    fun newZigbeeGroupInstance(groupId: Long): IThingZigbeeGroup? = ThingHomeSdk.newZigbeeGroupInstance(groupId)

    /** The current home's devices of the product, checked when in the group. */
    fun queryDeviceListToAddGroup(
        groupId: Long,
        productId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean?>?>
    ) {
        val homeId = relationId
        if (homeId == null) {
            callback.onError("HOME_NOT_EXIST", "no current home")
            return
        }
        ThingHomeSdk.newHomeInstance(homeId).queryDeviceListToAddGroup(groupId, productId,
            object : IThingResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    callback.onSuccess(result?.toMutableList())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    /** As queryDeviceListToAddGroup, for the sub-devices of the gateway meshId. */
    fun queryZigbeeDeviceListToAddGroup(
        groupId: Long,
        productId: String?,
        meshId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean?>?>
    ) {
        queryDeviceListToAddGroup(groupId, productId, object : IThingResultCallback<MutableList<GroupDeviceBean?>?> {
            override fun onSuccess(result: MutableList<GroupDeviceBean?>?) {
                callback.onSuccess(result?.filter { it?.deviceBean?.meshId == meshId }?.toMutableList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }
}
