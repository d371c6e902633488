/*
 * Gives scene features device, group and banner operations by forwarding most calls to
 * sceneService.extService(). BLE IoT publishing and listening go through BleUtil instead of the
 * service. getGuideBannerAll and getSceneStyle turn the service's callback APIs into suspend
 * functions. The scene style flow is held only in this class. It changes only when setSceneStyle
 * is called, so a caller that fetches a style with getSceneStyle must pass it to setSceneStyle to
 * publish it. Register calls have matching unregister calls that the caller has to make. Device
 * listeners are removed by id, while the gateway MQTT and BLE listeners are removed with no
 * argument.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.BleIotData
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.util.BleUtil
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class DefaultExtRepository @Inject constructor(private val sceneService: ISceneService) : ExtRepository {
    /**
     * Starts as null and is written only by setSceneStyle; nothing in this class loads it from the
     * service.
     */
    private val _sceneStyle: MutableStateFlow<SceneStyle?> = MutableStateFlow(null)
    override fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        sceneService.extService().addGidSid(cids, sidGid)
    }

    override fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        sceneService.extService().clearGidSid(cids, sidGid)
    }

    override fun executeDeviceDp(action: SceneAction) {
        sceneService.extService().executeDeviceDp(action)
    }

    override fun getDevice(deviceId: String): DeviceBean? =sceneService.extService().getDevice(deviceId)

    override fun getDeviceCommunication(deviceId: String): String?=sceneService.extService().getDeviceCommunication(deviceId)

    override fun getDeviceNodeId(deviceId: String): String? =sceneService.extService().getDeviceNodeId(deviceId)

    /**
     * The coroutine suspends until the service calls back; suspendCoroutine cannot be cancelled,
     * and a second resume of the same continuation would throw.
     */
    override suspend fun getGuideBannerAll(): BannerList = suspendCoroutine { continuation ->
        sceneService.extService().getGuideBannerAll(object : IResultCallback<BannerList> {
            override fun onSuccess(result: BannerList) {
                continuation.resume(result)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                // The error code is not used; only the message is passed to
                // LoginUtils.resumeWithFailure with the waiting continuation.
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }
        })
    }

    /**
     * Exposed read-only, so the only writer is setSceneStyle.
     */
    override val sceneStyle: StateFlow<SceneStyle?>
        get() = _sceneStyle

    override fun groupHasDevice(action: SceneAction, deviceId: String): Boolean =sceneService.extService().groupHasDevice(action, deviceId)

    override fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any>): Boolean=sceneService.extService().isDeviceDpOk(devId, executorProperty)

    override fun isModeWR(devId: String, executorProperty: Map<String, Any>): Boolean =sceneService.extService().isModeWR(devId, executorProperty)

    /**
     * Uses BleUtil, not the scene service.
     */
    override fun publishIoTData(deviceId: String, iotData: BleIotData) {
        BleUtil.publishIoTData(deviceId, iotData)
    }

    override fun registerBleIotDataListener(callback: (String, BleIotData) -> Unit) {
        BleUtil.registerBleIotListener(callback)
    }

    override fun registerDeviceListener(
        deviceId: String,
        listener: (devId: String, dpStr: String) -> Unit
    ) {
        sceneService.extService().registerDeviceListener(deviceId, listener)
    }

    override fun registerGwMqttListener(listener: (devIds: Int, nodeIds: String, dpCodes: List<String>, values: List<Int>) -> Unit) {
        sceneService.extService().registerGwMqttListener(listener)
    }

    /**
     * The fetched style is only returned, and _sceneStyle stays unchanged until setSceneStyle is
     * called.
     */
    override suspend fun getSceneStyle(): SceneStyle?  = suspendCoroutine { continuation ->
        sceneService.extService().getSceneStyle(object : IResultCallback<SceneStyle> {
            // The callback may deliver null, which becomes the nullable result of the call.
            override fun onSuccess(result: SceneStyle?) {
                continuation.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

        })
    }


    override fun setSceneStyle(sceneStyle: SceneStyle?) {
            _sceneStyle.value=sceneStyle
    }



    override fun unRegisterDevListener(deviceId: String) {
        sceneService.extService().unRegisterDevListener(deviceId)
    }

    override fun unRegisterGwMqttListener() {
        sceneService.extService().unRegisterGwMqttListener()
    }

    /**
     * Takes no id, unlike unRegisterDevListener, and works through BleUtil like the register call.
     */
    override fun unregisterBleIotDataListener() {
       BleUtil.unregisterBleIotListener()
    }


}
