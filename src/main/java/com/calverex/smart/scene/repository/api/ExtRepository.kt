/*
 * Declares the device and style helpers that scene code uses alongside the suspend calls. They
 * cover device lookups, sending an action's values, and listener registration for device, gateway
 * and Bluetooth updates. Listeners come in register and unregister pairs. The gateway and
 * Bluetooth unregister calls take no argument, while a device listener is removed by its device
 * id.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.BleIotData
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.StateFlow

interface ExtRepository {
    /**
     * Adding and clearing take the same arguments: a list of ids and the standard scene info.
     */
    fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo)

    fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo)

    fun executeDeviceDp(action: SceneAction)

    /**
     * Device lookups are plain, non-suspending calls that may return null.
     */
    fun getDevice(deviceId: String): DeviceBean?

    fun getDeviceCommunication(deviceId: String): String?

    fun getDeviceNodeId(deviceId: String): String?

    suspend fun getGuideBannerAll(): BannerList

    /**
     * Holds the current style. getSceneStyle suspends, and setSceneStyle takes a nullable style.
     */
    val sceneStyle: StateFlow<SceneStyle?>

    fun groupHasDevice(action: SceneAction, deviceId: String): Boolean

    fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any>): Boolean

    fun isModeWR(devId: String, executorProperty: Map<String, Any>): Boolean

    fun publishIoTData(deviceId: String, iotData: BleIotData)

    fun registerBleIotDataListener(callback: (String, BleIotData) -> Unit)

    fun registerDeviceListener(deviceId: String, listener: (devId: String, dpStr: String) -> Unit)

    fun registerGwMqttListener(listener: (devIds: Int, nodeIds: String, dpCodes: List<String>, values: List<Int>) -> Unit)

    suspend fun getSceneStyle(): SceneStyle?

    fun setSceneStyle(sceneStyle: SceneStyle?)

    fun unRegisterDevListener(deviceId: String)

    fun unRegisterGwMqttListener()

    fun unregisterBleIotDataListener()
}
