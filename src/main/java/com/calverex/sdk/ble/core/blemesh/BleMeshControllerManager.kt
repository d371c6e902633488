/*
 * Keeps one mesh controller as the active proxy and forwards most of the interface's operations to
 * it. A main-looper handler runs resetProxy on a timer that re-arms itself. While a controller is
 * set, resetProxy only re-arms the timer. While none is set, it walks the cached device list and
 * starts setProxy on the first BLE-online mesh device that is not in failProxyDeviceBean. The
 * controller is installed only when ProxyCallback reports success, while a failure marks the
 * device as failed and an offline status change clears the controller, and each of these re-arms
 * the timer. Calls made with no controller report the no-proxy error to their callback instead of
 * waiting.
 */
package com.calverex.sdk.ble.core.blemesh

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.bluetooth.BleDeviceCache
import com.calverex.sdk.bluetooth.MeshDeviceUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.blemesh.ble.IBleMeshController
import com.calverex.smart.android.blemesh.ble.IBleMeshDataReceiver
import com.calverex.smart.android.blemesh.ble.IBleMeshNetKey
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean

object BleMeshControllerManager : IBleMeshController, IBleMeshNetKey {


    /**
     * Message code for the proxy check, and the only what value handleMessage acts on.
     */
    private const val HEART_BEAT_WHAT = 0x0
    /**
     * Re-check period of 3000 ms, used while a proxy is set and right after a setProxy call is
     * started.
     */
    private const val HEART_BEAT_TIME_MILLIS = 1000L * 3

    private const val TAG = "BleMeshControllerManager"

    /**
     * Set only by ProxyCallback.onSuccess, and cleared on a proxy failure or when the proxy goes
     * offline. While it is null, every forwarding call below either fails with the no-proxy error
     * or does nothing.
     */
    internal var targetBleMeshController: BleMeshController? = null

    private var thingDevicePlugin: IThingDevicePlugin? =
        PluginManager.service(IThingDevicePlugin::class.java)

    /**
     * Device instance for the current proxy, held so its listener stays registered. It is replaced
     * on each successful proxy.
     */
    private var thingDevice: IThingDevice? = null

    /**
     * Devices whose setProxy failed, keyed by devId. resetProxy skips them, and only trySetProxy
     * removes an entry.
     */
    internal val failProxyDeviceBean = HashMap<String, DeviceBean>()

    /**
     * Created on the first heartBeat and bound to the main looper, so resetProxy runs on the main
     * thread.
     */
    private val heartBeatHandler by lazy {
        SafeHandler(Looper.getMainLooper(), Handler.Callback { handleMessage(it) })
    }

    private fun handleMessage(message: Message): Boolean {
        when (message.what) {
            HEART_BEAT_WHAT -> {
                resetProxy()
            }
        }
        // Under the Handler.Callback contract, returning false means the message is not treated as
        // consumed, so the Handler's own handleMessage also runs.
        return false
    }

    private val devListener = object : IDevListener {
        override fun onDpUpdate(devId: String?, dpStr: String?) {
            LogUtils.logInfoQuad("onDpUpdate, devId",devId," , dpsStr",dpStr,TAG)
        }

        override fun onRemoved(devId: String?) {
            LogUtils.logInfoPair("onRemoved, devId",devId,TAG)
        }

        // Only the offline transition is handled. Clearing the controller makes the resetProxy run
        // 1000 ms later search for a new proxy. The listener is registered only for the proxy
        // device, so this reacts to the proxy going offline.
        override fun onStatusChanged(devId: String?, isOnline: Boolean) {
            if (!isOnline) {
                targetBleMeshController = null
                heartBeat(1000L)
            }
        }

        override fun onNetworkStatusChanged(devId: String?, isOnline: Boolean) {

        }

        override fun onDevInfoUpdate(devId: String?) {

        }

    }

    /**
     * Called after a successful setProxy so that status changes of the new proxy reach
     * devListener. A null bean leaves the previous instance in place.
     */
    internal fun registerListener(deviceBean: DeviceBean?) {
        deviceBean?.let {
            thingDevice = thingDevicePlugin?.newDeviceInstance(it.devId)
            thingDevice?.registerDevListener(devListener)
        }
    }

    internal fun heartBeat(heartBeatTimeMillis: Long) {
        // reads the companion instance; the value is not used
        MeshHeartBeat.Companion
        // Removing first keeps at most one check pending, so repeated calls postpone it rather
        // than stack. For example, calls at 0 ms and 500 ms with 3000 ms run resetProxy once, at
        // 3500 ms.
        heartBeatHandler.removeMessages(HEART_BEAT_WHAT)
        heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_WHAT, heartBeatTimeMillis)
    }

    /**
     * Synchronized so that concurrent callers cannot both scan and start proxies at the same time.
     */
    @Synchronized
    internal fun resetProxy() {
        if (targetBleMeshController == null) {
            L.i(TAG, "[set proxy] targetBleMeshController is null")
            val devCacheList = thingDevicePlugin?.devListCacheManager?.getDevList()
            // When the cache is null or no device qualifies, nothing is re-armed. The timer then
            // stays idle until trySetProxy, ProxyCallback or an offline event calls heartBeat
            // again.
            if (devCacheList != null) {
                L.i(TAG, "[set proxy] start set targetBleMeshController")
                // A candidate must be absent from the fail map, online over BLE and a mesh device.
                // The first match wins and the method returns, so each call starts at most one
                // setProxy.
                for (index in devCacheList.indices) {
                    val device = devCacheList[index]
                    device?.let {
                        val devId = device.devId
                        if (!failProxyDeviceBean.containsKey(devId)) {
                            if (device.getCommunicationOnline(CommunicationEnum.BLE)) {
                                val isMeshDevice = MeshDeviceUtils.isMeshDevice(device)
                                if (isMeshDevice) {
                                    // The controller is built from the device, its BLE cache entry
                                    // looked up by uuid, and the current mesh bean.
                                    val controller = BleMeshController(
                                        device,
                                        BleDeviceCache.getInstance().findByUuid(device.uuid),
                                        BleMeshManager.bleMeshBean
                                    )
                                    // The result arrives later in ProxyCallback, which either
                                    // installs this controller or records the device as failed.
                                    controller.setProxy(
                                        ProxyCallback(
                                            controller = controller,
                                            deviceBean = device,
                                            devId = devId
                                        )
                                    )
                                    // If setProxy has not succeeded when this check fires, the
                                    // field is still null and the scan starts over. It picks the
                                    // same device again unless onError has put it in the fail map.
                                    heartBeat(HEART_BEAT_TIME_MILLIS)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A proxy is present, so the check only keeps running periodically.
            heartBeat(HEART_BEAT_TIME_MILLIS)
        }
    }

    /**
     * With no proxy, the receiver is silently not registered.
     */
    override fun addBleMeshDataReceiver(receiver: IBleMeshDataReceiver?) {
        targetBleMeshController?.addBleMeshDataReceiver(receiver)
    }

    /**
     * Copies the field to a local first, as the other forwarding calls do, so the null check and
     * the call use the same controller.
     */
    fun delProxy(callback: IThingResultCallback<Int>?) {
        val controller = targetBleMeshController
        // Without a proxy, the callback gets code 220 and no request is sent.
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.delProxy(callback)
    }

    /**
     * Returns null, not an empty list, when there is no proxy.
     */
    override fun getMeshDeviceList(): List<DeviceBean>? {
        return targetBleMeshController?.meshDeviceList
    }

    override fun getMeshGroupDeviceByCategory(
        category: String?,
        productType: Int,
    ): List<DeviceBean> {
        val deviceList = ArrayList<DeviceBean>()
        // Only productType 9 is served, and any other value returns an empty list. The loop keeps
        // mesh devices in the current mesh that have a non-null node id and the given category.
        if (productType == 9) {
            val devCacheList = thingDevicePlugin?.devListCacheManager?.getDevList()
            devCacheList?.let {
                for (device in it) {
                    if (MeshDeviceUtils.isMeshDevice(device)
                        && MeshDeviceUtils.getMeshId(device) == BleMeshManager.bleMeshBean?.meshId
                        && MeshDeviceUtils.getNodeId(device) != null
                        && device.productBean?.category == category
                    ) {
                        deviceList.add(device)
                    }
                }
            }
        }
        return deviceList
    }

    override fun getMeshGroupDeviceByCategory(category: String?): List<DeviceBean> {
        val deviceList = ArrayList<DeviceBean>()
        val devCacheList = thingDevicePlugin?.devListCacheManager?.getDevList()
        devCacheList?.let {
            for (device in it) {
                // Unlike the overload above, this one has no productType filter and requires the
                // node id to be non-empty, not just non-null.
                if (MeshDeviceUtils.getMeshId(device) == BleMeshManager.bleMeshBean?.meshId
                    && MeshDeviceUtils.getNodeId(device)?.isNotEmpty() == true
                    && MeshDeviceUtils.isMeshDevice(device)
                    && device.productBean?.category == category
                ) {
                    deviceList.add(device)
                }
            }
        }
        return deviceList
    }

    override fun getProxyDeviceBean(): DeviceBean? {
        return targetBleMeshController?.proxyDeviceBean
    }

    override fun groupOpt(
        groupId: String?,
        devIdList: List<String>?,
        type: Int,
        callback: IResultCallback?
    ) {
        // Logs the request before the proxy check, so it is recorded even when it then fails for
        // lack of a proxy.
        L.i(TAG, "[groupOpt] devId: $groupId, opt: $type ,localIds: $devIdList")
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.groupOpt(groupId, devIdList, type, callback)
    }

    override fun isConnected(): Boolean {
        // False when there is no proxy.
        return targetBleMeshController?.isConnected() == true
    }

    override fun multicastDps(groupId: String?, dps: String?, callback: IResultCallback?) {
        LogUtils.logInfoQuad("[multicastDps] localId: ",groupId,", dps: ",dps,TAG)
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.multicastDps(groupId, dps, callback)
    }

    override fun publishDps(devId: String?, dps: String?, callback: IResultCallback?) {
        LogUtils.logInfoQuad("[publishDps] devId: ",devId,", dps: ",dps,TAG)
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.publishDps(devId, dps, callback)
    }

    override fun publishDpsNoAck(devId: String?, dps: String?, callback: IResultCallback?) {
        LogUtils.logInfoQuad("[publishDpsNoAck] devId: ",devId,", dps: ",dps,TAG)
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.publishDpsNoAck(devId, dps, callback)
    }

    override fun queryDps(devId: String?, dps: String?, callback: IResultCallback?) {
        LogUtils.logInfoQuad("[queryDps] devId: ",devId,", dps: ",dps,TAG)
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.queryDps(devId, dps, callback)
    }

    override fun queryGroupList(devId: String?, callback: IThingResultCallback<List<Int>>?) {
        LogUtils.logInfoPair("[queryGroupList] devId: ",devId,TAG)
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.queryGroupList(devId, callback)
    }

    override fun removeBleMeshDataReceiver(receiver: IBleMeshDataReceiver?) {
        targetBleMeshController?.removeBleMeshDataReceiver(receiver)
    }

    /**
     * Clears a failed mark so the device becomes a candidate again, then requests a proxy check in
     * 1000 ms. The check is scheduled even for a null or non-mesh bean.
     */
    fun trySetProxy(deviceBean: DeviceBean?) {
        deviceBean?.let {
            if (MeshDeviceUtils.isMeshDevice(deviceBean)) {
                val devId = deviceBean.devId
                if (!TextUtils.isEmpty(devId) && failProxyDeviceBean.containsKey(devId)) {
                    failProxyDeviceBean.remove(devId)
                }
            }
        }
        heartBeat(1000L)
    }

    override fun updateNetKey(devId: String?, netKey: String?, callback: IResultCallback?) {
        LogUtils.logInfoPair("[updateNetKey] devId: ",devId,TAG)
        val controller = targetBleMeshController
        if (controller == null) {
            callback?.onError(
                "220",
                "BLE_MESH_ERROR_CODE_NO_PROXY"
            )
            return
        }
        controller.updateNetKey(devId, netKey, callback)
    }
}
