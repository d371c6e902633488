/*
 * Wraps home SDK calls in one singleton: reading a space's devices, rooms and user, filtering
 * devices by attribute bits, meta flags or lightning support, moving devices into and out of
 * rooms, binding devices, and registering status listeners. Most public methods default spaceId to
 * getSpaceId(), which lazily finds and keeps the relation service and falls back to -1. The two
 * mesh flows look in the home cache, then the cloud, and create a network when the cloud has none.
 * Each of these steps reports a single bean to the caller's callback.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.calverex.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean

/**
 * Description : 对应sdk操作
 **/
internal object SDKOperateManager {
    private val TAG = "SDKOperateManager"

    /**
     * Filled on the first getSpaceId call that finds the service; while the lookup returns null it
     * is retried on each call.
     */
    private var relationService: AbsRelationService? = null
    /**
     * Returned by getSpaceId when no relation service is available;
     * unregisterRelationDeviceStatusChangeListener rejects it because it is not positive.
     */
    private val NONE_SPACE_ID = -1L

    /**
     * Compared with a product category in getLigtningRouterDeviceIds to prefer matching lightning
     * devices.
     */
    private val TAG_ROUTER_GATEWAY = "lyqwg"

    /**
     * Compared with the logged-in user's userType in isTourist.
     */
    private val TAG_TOURIST = 8

    /**
     * 网关路由设备的属性位
     */
    private val GW_ROUTER_MASK = 8L

    /**
     * 免密码设备的属性位
     */
    private val FREE_PWD_MASK = 1L

    /**
     * 创建ble mesh网络，没有缓存
     */
    private fun createMeshNetwork(spaceId: Long, callBack: IThingResultCallback<BlueMeshBean>) {
        // The name is "tymesh" plus whole seconds since the epoch; for example 5000999 ms gives
        // "tymesh5000".
        ThingHomeSdk.newHomeInstance(spaceId).createBlueMesh("tymesh" + System.currentTimeMillis() / 1000, callBack)
    }

    /**
     * 创建sig mesh网络，没有缓存
     */
    private fun createSigMeshNetwork(spaceId: Long, callBack: IThingResultCallback<SigMeshBean>) {
        // Unlike the ble mesh, the sig mesh is created without a name.
        ThingHomeSdk.newHomeInstance(spaceId).createSigMesh(callBack)
    }

    /**
     * 查询ble mesh缓存数据
     */
    private fun getMeshDeviceListFromCache(spaceId: Long): List<BlueMeshBean> {
        val homeInstance = ThingHomeSdk.newHomeInstance(spaceId)
        // A missing home instance or home bean yields an empty list, which sends
        // queryAndCreateMeshNetwork on to the cloud.
        return if (homeInstance != null && homeInstance.homeBean != null) {
            homeInstance.homeBean.meshList
        } else {
            ArrayList<BlueMeshBean>()
        }
    }

    /**
     * 查询ble mesh云端数据
     */
    private fun getMeshDeviceListFromCloud(spaceId: Long, callBack: IThingResultCallback<BlueMeshBean>) {
        ThingActivatorDeviceCoreKit.mBlueMeshPlugin.meshInstance.requestMeshList(
            spaceId,
            object : IRequestMeshListCallback {
                override fun onSuccess(blueMeshBeans: ArrayList<BlueMeshBean>?) {
                    // Only the first cloud mesh is used; an empty list leads to creating one, so
                    // on success the callback always receives a single bean.
                    if (blueMeshBeans!!.isNotEmpty()) {
                        callBack.onSuccess(blueMeshBeans[0])
                    } else {
                        //如果线上没有mesh, 创建一个
                        createMeshNetwork(spaceId, callBack)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    LogUtils.logDebugConcat4(
                        "requestMeshList fail: ",
                        errorCode,
                        "; ",
                        errorMsg,
                        TAG
                    )
                    // The error is logged and then passed through unchanged.
                    callBack.onError(errorCode, errorMsg)
                }
            })
    }

    /**
     * 查询sig mesh缓存数据
     */
    private fun getSigMeshDeviceListFromCache(spaceId: Long): List<SigMeshBean> {
        val homeInstance = ThingHomeSdk.newHomeInstance(spaceId)
        return if (homeInstance != null && homeInstance.homeBean != null) {

            homeInstance.homeBean.sigMeshList
        } else {
            L.d(TAG, "space is not exist")
            return ArrayList<SigMeshBean>()
        }
    }

    /**
     * 查询sig mesh云端数据
     */
    private fun getSigMeshDeviceListFromCloud(spaceId: Long, callBack: IThingResultCallback<SigMeshBean>) {
        ThingActivatorDeviceCoreKit.mBlueMeshPlugin.sigMeshInstance.requestSigMeshList(
            spaceId,
            object : IRequestSigMeshListCallback {
                override fun onSuccess(sigMeshBeans: ArrayList<SigMeshBean>?) {
                    //如果线上没有mesh, 创建一个
                    if (sigMeshBeans.isNullOrEmpty()) {
                        createSigMeshNetwork(spaceId, callBack)
                    } else {
                        callBack.onSuccess(sigMeshBeans[0])
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callBack.onError(errorCode, errorMsg)
                }
            })
    }


    /**
     * 返回设备列表，指定家庭，未指定，返回当前家庭下的
     * @param spaceId 家庭id
     * @return 设备列表
     */
    fun getDeviceList(spaceId: Long= getSpaceId()): List<DeviceBean> {
        // The default argument is evaluated on each call, so it follows whatever space is current
        // at that moment.
        return ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId)
    }

    /**
     * 添加设备到子关系中
     * @param subRelationId 子关系id
     * @param devId 设备id
     * @param callBack 回调
     */
    fun addDevice2SubRelation(subRelationId: Long, devId: String, callBack: IResultCallback) {
        ThingHomeSdk.newRoomInstance(subRelationId).addDevice(devId, callBack)
    }

    /**
     * 添加设备列表到子关系中
     */
    fun addDeviceListToSubRelation(
        subRelationId: Long,
        devIds: List<String>,
        callBack: IResultCallback
    ) {
        // Each id becomes an entry typed as a device, so the room call receives devices and no
        // groups.
        val devGroupList = ArrayList<DeviceAndGroupInRoomBean>()
        for (devId in devIds) {
            val bean = DeviceAndGroupInRoomBean()
            bean.id = devId
            bean.type = BizParentTypeEnum.DEVICE.type
            devGroupList.add(bean)
        }

        val room = ThingHomeSdk.newRoomInstance(subRelationId)
        // When newRoomInstance yields null, nothing is sent and neither callback runs.
        room?.addDeviceGroup(devGroupList, object : IThingResultCallback<Boolean> {
            // The Boolean result is ignored; any success reaches the caller as a plain onSuccess.
            override fun onSuccess(result: Boolean?) {
                callBack.onSuccess()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callBack.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 绑定设备列表到家庭中
     * @param spaceId 家庭id
     * @param devIds 设备id列表
     * @param callBack 回调
     */
    fun bindDeviceToRelation(
        spaceId: Long,
        devIds: List<String>,
        callBack: IResultCallback
    ) {
        // Binds the whole list in one SDK call and passes the callback straight through.
        ThingHomeSdk.newHomeInstance(spaceId).bindNewConfigDevs(devIds, callBack)
    }

    /**
     * 将设备从子关系中删除
     * @param subRelationId 子关系id
     * @param devId 设备id
     * @param callBack 回调
     */
    fun deleteDeviceSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback) {
        ThingHomeSdk.newRoomInstance(subRelationId).removeDevice(devId, callBack)
    }

    /**
     * 获取设备信息
     * @param devId 设备id
     * @return 设备信息
     */
    fun getDeviceBean(devId: String): DeviceBean? {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId)
    }

    /**
     * 获取带有MetaKey属性的设备
     * @param metaKey 筛选的key
     * @return 设备列表
     */
    fun getDeviceListByMetaKey(spaceId: Long, metaKey: String): List<DeviceBean>? {
        val gateways = ArrayList<DeviceBean>()
        val deviceList = getDeviceList(spaceId)
        // The result is always a non-null list, empty when the space has no devices.
        if (!deviceList.isNullOrEmpty()) {
            deviceList.forEach {
                val metaValue = it.meta?.get(metaKey)
                // Only a meta value that is the Boolean true counts; a missing key, null, or a
                // string such as "true" leaves the device out.
                if (metaValue as? Boolean == true) {
                    gateways.add(it)
                }
            }
        }
        return gateways
    }

    /**
     * 获取设备关系bean
     * @param devId 设备id
     * @return 设备关系bean
     */
    fun getDeviceSubRelationBean(devId: String): ThingActivatorSubRelationBean? {
        val deviceRoomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId)
        return if (deviceRoomBean != null) {
            ThingActivatorSubRelationBean(deviceRoomBean.roomId, deviceRoomBean.name)
        } else {
            null
        }
    }

    /**
     * 获取免密码设备列表
     * @return 设备id列表
     */
    fun getFreePWDDeviceIds(spaceId: Long): List<String> {
        val supportLightningActivationDeviceIds = ArrayList<String>()

        val deviceList = getDeviceList(spaceId)
        if (!deviceList.isNullOrEmpty()) {
            deviceList.forEach {
                // A device qualifies when the mask bit is set in devAttribute and it reports
                // online; for example devAttribute 9 (binary 1001) passes this mask 1 and the
                // router mask 8, while 6 (binary 0110) passes neither.
                if ((it.devAttribute and FREE_PWD_MASK) > 0L && LogUtils.isDeviceOnline(
                        it,
                        "bean.isOnline"
                    )
                ) {
                    supportLightningActivationDeviceIds.add(it.devId)
                }
            }
        }

        return supportLightningActivationDeviceIds
    }

    /**
     * 获取网关设备列表
     * @return 设备id列表
     */
    fun getGatewayRouterDeviceIds(spaceId: Long): List<String> {
        val supportLightningActivationDeviceIds = ArrayList<String>()

        val deviceList = getDeviceList(spaceId)
        if (!deviceList.isNullOrEmpty()) {
            deviceList.forEach {
                // Same rule as getFreePWDDeviceIds, but it tests the router bit 8 instead of bit
                // 1.
                if ((it.devAttribute and GW_ROUTER_MASK) > 0L && LogUtils.isDeviceOnline(
                        it,
                        "bean.isOnline"
                    )
                ) {
                    supportLightningActivationDeviceIds.add(it.devId)
                }
            }
        }

        return supportLightningActivationDeviceIds
    }

    val lightningDeviceId: List<String>?
        /**
         * 获取支持闪联配网的设备id
         * 1：通过lyqwg进行筛选
         * 2：筛选不到时，返回所有支持闪联配网的设备
         * @return 设备id列表
         */
        get() {
            val supportLightningActivationDeviceIds = ArrayList<String>()
            val spaceId = getSpaceId()
            // Devices whose category matches TAG_ROUTER_GATEWAY take priority; for example
            // supported ids [a, b] with only b matching give [b], and with no match the full list
            // [a, b] is returned. The supported list is queried once inside
            // getLigtningRouterDeviceIds and again for the fallback.
            val ligtningRouterDeviceIds = getLigtningRouterDeviceIds(spaceId)
            if (ligtningRouterDeviceIds.isNotEmpty()) {
                supportLightningActivationDeviceIds.addAll(ligtningRouterDeviceIds)
            } else {
                val lightningDeviceIds = getLightningDeviceIds(spaceId)
                if (lightningDeviceIds.isNotEmpty()) {
                    supportLightningActivationDeviceIds.addAll(lightningDeviceIds)
                }
            }

            return supportLightningActivationDeviceIds
        }

    /**
     * 获取支持闪联配网的设备列表
     * @return 设备id列表
     */
    fun getLightningDeviceIds(spaceId: Long): List<String> {
        return ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(spaceId)
    }

    /**
     * 通过lyqwg 来筛选闪联适用的设备
     * @return 设备id列表
     */
    fun getLigtningRouterDeviceIds(spaceId: Long): List<String> {
        val ligtningRouterDeviceIds = ArrayList<String>()
        val lightningDeviceIds = ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(spaceId)
        for (lightningDeviceId in lightningDeviceIds) {
            // A device with no cached bean or product gives a null category; Kotlin's nullable
            // equals then returns false, so that id is skipped.
            val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(lightningDeviceId)
            val productBean = deviceBean?.productBean
            val category = productBean?.category
            if (category.equals(this.TAG_ROUTER_GATEWAY)) {
                ligtningRouterDeviceIds.add(lightningDeviceId)
            }
        }

        return ligtningRouterDeviceIds
    }

    /**
     * 获取当前家庭id
     * @return 当前家庭id
     */
    fun getSpaceId(): Long {
        // The service is looked up by interface name only while the cached reference is still
        // null.
        if (relationService == null) {
            relationService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRelationService::class.java.name) as AbsRelationService?
        }

        // Falls back to NONE_SPACE_ID when no relation service was found.
        return relationService?.getCurrentGid() ?: NONE_SPACE_ID
    }

    /**
     * 获取家庭下所有房间信息
     * @param spaceId 家庭id
     * @return 所有子关系集合
     */
    fun getSubRelationList(spaceId: Long= getSpaceId()): List<ThingActivatorSubRelationBean>? {
        // An exception or a null room list both yield an empty list; otherwise rooms keep the
        // SDK's order as id and name pairs.
        return try {
            val homeInstance = ThingHomeSdk.getDataInstance()
            val roomList = homeInstance.getHomeRoomList(spaceId)
                ?: return ArrayList<ThingActivatorSubRelationBean>()

            roomList.map {
                ThingActivatorSubRelationBean(it.roomId, it.name)
            }.toList()
        } catch (e: Exception) {
            return ArrayList<ThingActivatorSubRelationBean>()
        }
    }

    val isHasActivedGateway: Boolean
        /**
         * 是否存在已激活的zigbee子设备
         * @return 是否存在
         */
        get() {

            // Returns true at the first device of the current space that reports hasConfigZigbee;
            // an empty list gives false.
            val deviceList = getDeviceList(getSpaceId())
            deviceList.forEach {
                if (it.hasConfigZigbee()) return true
            }

            return false
        }

    /**
     * 判断是否游客登陆
     * @return 是否游客登陆
     */
    fun isTourist(): Boolean {
        val user = ThingHomeSdk.getUserInstance().user
        // With no logged-in user the result is false.
        return user != null && user.userType == TAG_TOURIST
    }

    /**
     * 缓存 -> 云端
     * 查询或者创建 ble mesh 网络
     */
    fun queryAndCreateMeshNetwork(
        spaceId: Long = getSpaceId(),
        callback: IThingResultCallback<BlueMeshBean>
    ) {
        // A cached mesh wins without a network call, and only the first one is reported.
        val mList = getMeshDeviceListFromCache(spaceId)
        if (mList.isNotEmpty()) {
            callback.onSuccess(mList[0])
        } else {
            getMeshDeviceListFromCloud(spaceId, callback)
        }
    }

    /**
     * 缓存 -> 云端
     * 查询或者创建 sig mesh 网络
     */
    fun queryAndCreateSigMeshNetwork(
        spaceId: Long = getSpaceId(),
        callback: IThingResultCallback<SigMeshBean>
    ) {
        // Same cache-first order as queryAndCreateMeshNetwork, using the sig mesh list and the sig
        // mesh cloud call.
        val mList = getSigMeshDeviceListFromCache(spaceId)
        if (mList.isNotEmpty()) {
            callback.onSuccess(mList[0])
        } else {
            getSigMeshDeviceListFromCloud(spaceId, callback)
        }
    }

    fun registerRelationDeviceStatusChangeListener(
        spaceId: Long = getSpaceId(),
        callBack: IThingHomeStatusListener
    ) {
        // Registration does not check spaceId, so with the default it uses -1 when no relation
        // service is found.
        ThingHomeSdk.newHomeInstance(spaceId).registerHomeStatusListener(callBack)
    }

    fun unregisterRelationDeviceStatusChangeListener(
        spaceId: Long = getSpaceId(),
        callBack: IThingHomeStatusListener
    ) {

        // Non-positive ids, including NONE_SPACE_ID, are logged and return without unregistering
        // anything.
        if (spaceId <= 0) {
            loge("spaceId is illegality,spaceId = $spaceId")
            return
        }

        ThingHomeSdk.newHomeInstance(spaceId).unRegisterHomeStatusListener(callBack)
    }

}
