/*
 * Drives a BLE mesh network through one connected proxy device: public calls build mesh messages,
 * encode them with BleMeshDataLayer and hand the bytes to DeviceConnectController. Once the
 * channel reports a successful write, a message that needs an ack becomes the single pending
 * TargetTask and a 3-second timeout is posted on the main looper; any other message succeeds its
 * callback at once. Incoming bytes come back through onReceive, are parsed and routed by response
 * type and sub-command to a handler that matches the reply against the pending task, settles its
 * callback and clears it. Every parsed response is then also handed to the registered
 * IBleMeshDataReceivers. Device and group lookups read plugin caches filtered by mesh id.
 */
package com.calverex.sdk.ble.core.blemesh

import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.ble.core.bean.BLEDpBean
import com.calverex.sdk.ble.core.business.ModuleBusiness
import com.calverex.sdk.bluetooth.AddProxyMessage
import com.calverex.sdk.bluetooth.BleMeshBusiness
import com.calverex.sdk.bluetooth.BleMeshDataLayer
import com.calverex.sdk.bluetooth.BleMeshMessage
import com.calverex.sdk.bluetooth.BleMeshMessageFactory
import com.calverex.sdk.bluetooth.ByteUtils2
import com.calverex.sdk.bluetooth.ConfigListResponse
import com.calverex.sdk.bluetooth.ConfigMessage
import com.calverex.sdk.bluetooth.ConfigResponse
import com.calverex.sdk.bluetooth.ConnectManager
import com.calverex.sdk.bluetooth.DelProxyMessage
import com.calverex.sdk.bluetooth.DeviceConnectController
import com.calverex.sdk.bluetooth.DpPublishMessage
import com.calverex.sdk.bluetooth.DpPublishResponse
import com.calverex.sdk.bluetooth.DpQueryResponse
import com.calverex.sdk.bluetooth.DpValueChecker
import com.calverex.sdk.bluetooth.DpValueConverter
import com.calverex.sdk.bluetooth.GroupListResponse
import com.calverex.sdk.bluetooth.GroupStatusMessage
import com.calverex.sdk.bluetooth.MeshDeviceUtils
import com.calverex.sdk.bluetooth.NetKeyUpdateMessage
import com.calverex.sdk.bluetooth.ProxyNodeIdManager
import com.calverex.sdk.bluetooth.QueryDpsMessage
import com.calverex.sdk.bluetooth.SendMessage
import com.calverex.sdk.bluetooth.SendResponse
import com.calverex.sdk.bluetooth.StatusResponse
import com.calverex.sdk.bluetooth.TargetTask
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.blemesh.ble.BleMeshResponse
import com.calverex.smart.android.blemesh.ble.IBleMeshAbility
import com.calverex.smart.android.blemesh.ble.IBleMeshDataReceiver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.IThingDevListCacheManager
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

import kotlin.jvm.internal.Ref

/**
 * Implements IBleMeshAbility for one mesh and listens for device data via OnBleToDeviceListener;
 * proxyDeviceBean only feeds isConnected and getProxyDeviceBean, while bleMeshBean supplies the
 * mesh id and network key used by most calls.
 */
class BleMeshController(
    private val proxyDeviceBean: DeviceBean?,
    private val iConnectController: DeviceConnectController?,
    private val bleMeshBean: BleMeshBean?
) : OnBleToDeviceListener, IBleMeshAbility {

    /**
     * Also read by the nested listener classes through their controller reference, so it stays a
     * member rather than a local constant.
     */
    private val TAG: String = "BleMeshController"

    /**
     * At most one message waits for an ack at a time; a handler settles it only when the reply
     * matches its message type, so a non-matching reply leaves it pending until the timeout fires
     * or a newer acked message replaces it.
     */
    private var targetTask: TargetTask? = null

    // fails the pending task when no ack arrives in time
    private val timeoutRunnable: Runnable = Runnable {
        // Reads the field once so the checks and the callback act on the same task.
        val task = targetTask
        if (task != null) {

            task.callback()?.onError("timeout", "time out")

            val message = task.message()
            if (message is SendMessage) {
                L.e(TAG, "send data timeout, subCmd:${message.subCmd}, nodeId:${message.nodeId}")
            }
            // No removeCallbacks is needed here because this runnable is the one that just ran.
            this.targetTask = null
        }
    }

    /**
     * Built from BleMeshManager's mesh bean rather than the constructor's bleMeshBean, and only on
     * first use by sendData or onReceive.
     */
    private val bleMeshDataLayer: BleMeshDataLayer by lazy {
        BleMeshDataLayer(BleMeshManager.getBleMeshBean())
    }

    /**
     * Ack wait in milliseconds, counted from the channel's write-success report, not from the call
     * that built the message.
     */
    private val SINGLE_TIMEOUT = 3000L

    private val business: BleMeshBusiness by lazy {
        BleMeshBusiness()
    }

    /**
     * Null when the device plugin is not registered; every lookup then finds no devices.
     */
    private val thingDevListCacheManager: IThingDevListCacheManager? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)?.devListCacheManager
    }

    private fun getIBleMeshDataReceivers(): ArrayList<IBleMeshDataReceiver> {
        return iBleMeshDataReceivers
    }

    /**
     * A plain list: adding the same receiver twice makes it get each response twice, and removal
     * drops one entry per call.
     */
    private val iBleMeshDataReceivers = ArrayList<IBleMeshDataReceiver>()

    /**
     * Bound to the main looper, so the timeout callback always runs on the main thread whatever
     * thread posted it.
     */
    private val bleMeshManagerHandler: SafeHandler? by lazy {
        SafeHandler(Looper.getMainLooper())
    }

    private val groupPlugin: IThingGroupPlugin? by lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
    }

    /**
     * Registration happens during construction, so responses can reach onReceive as soon as the
     * controller exists.
     */
    init {
        ConnectManager.getInstance().addOnBleToDeviceListener(this)
    }

    /**
     * Removes every pending post of timeoutRunnable before dropping the task, so an old timer
     * cannot fire against a task stored later.
     */
    private fun clearTask() {
        bleMeshManagerHandler?.removeCallbacks(timeoutRunnable)
        targetTask = null
    }

    /**
     * Returns the first cached device whose node id equals nodeId and whose mesh id equals this
     * controller's mesh; a null nodeId, an empty cache or no match yields null.
     */
    private fun getDeviceBeanByNodeId(nodeId: String?): DeviceBean? {
        if (nodeId == null) {
            return null
        }

        val devList = thingDevListCacheManager?.devList
        if (devList.isNullOrEmpty()) {
            return null
        }

        val deviceListSize = devList.size
        for (index in 0..<deviceListSize) {
            val deviceBean = devList[index]
            if (deviceBean == null) {
                continue
            }
            val meshNodeId = MeshDeviceUtils.getNodeId(deviceBean)
            if (meshNodeId != nodeId) {
                continue
            }

            val subDeviceMeshId = MeshDeviceUtils.getMeshId(deviceBean)
            if (subDeviceMeshId == bleMeshBean?.meshId) {
                return deviceBean
            }
        }
        return null
    }

    /**
     * Finds the cached group whose localId matches and returns it filled with its current device
     * list; an empty localId or mesh id returns null before the cache is read.
     */
    private fun getGroupBean(localId: String?): GroupBean? {
        if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(bleMeshBean?.meshId)) {
            return null
        }
        val groupList = groupPlugin?.groupCacheInstance?.groupList
        if (groupList.isNullOrEmpty()) {
            return null
        }

        for (itBean in groupList) {
            if (localId != itBean.localId) {
                continue
            }
            // When the plugin is missing this match is skipped and the loop goes on, so the method
            // can end with null even though a group matched.
            val plugin = PluginManager.service<IThingGroupPlugin>(IThingGroupPlugin::class.java)
            if (plugin != null) {
                return mergeGroupAndDevice(
                    itBean, plugin.groupCacheInstance.getDeviceBeanList(
                        itBean.id
                    )
                )
            }
        }

        return null
    }

    /**
     * Writes the device list and the derived device ids into the given GroupBean and returns that
     * same object; an empty or null device list leaves it unchanged.
     */
    private fun mergeGroupAndDevice(groupBean: GroupBean?, deviceBeans: List<DeviceBean>?): GroupBean? {
        if (groupBean == null) {
            return null
        }

        if (deviceBeans.isNullOrEmpty()) {
            return groupBean
        }

        groupBean.deviceBeans = deviceBeans
        val devIds = ArrayList<String>()
        // Ids follow the device list order, e.g. devices A, B give devIds [A's devId, B's devId].
        for (db in deviceBeans) {
            devIds.add(db.devId)
        }
        groupBean.devIds = devIds
        return groupBean
    }

    /**
     * Settles the pending task only when it holds a ConfigMessage whose expectedCode equals the
     * reply's opCode.
     */
    private fun handleBleMeshConfigResponse(response: ConfigResponse?) {
        if (response == null) {
            return
        }

        val task = targetTask ?: return

        if (task.message() !is ConfigMessage) {
            return
        }

        if ((task.message() as ConfigMessage).expectedCode != response.opCode) {
            return
        }

        // Only opCode 3 carrying a ConfigListResponse ends the task; a matching reply with another
        // opCode returns without settling, so the task waits for the timeout.
        if (response.opCode == 3 && response is ConfigListResponse) {
            if (response.isSuccess) {
                // The success result is the list size from the reply, not a boolean.
                task.callback()?.onSuccess(response.listSize)
            } else {
                task.callback()?.onError("${response.status}", "failed")
            }
            clearTask()
        }

    }

    /**
     * Routes a SendResponse to a typed handler by subCmd; unknown subCmds and mismatched response
     * classes are ignored and leave the pending task untouched.
     */
    private fun handleBleMeshSendResponse(response: SendResponse?) {
        if (response == null) {
            return
        }

        val task = targetTask ?: return

        if (task.message() !is SendMessage) {
            return
        }

        when (response.subCmd) {
            // Query replies skip the expectedCode check; handleDpQueryResp instead requires the
            // pending message to be a QueryDpsMessage.
            2, 6 -> {
                if (response is DpQueryResponse) {
                    handleDpQueryResp(response)
                }
            }
            5 -> {
                // For the remaining sub-commands the pending SendMessage must have asked for this
                // exact code, e.g. a task expecting 5 ignores a 4101 reply.
                if ((task.message() as SendMessage).expectedCode != response.subCmd) {
                    return
                }

                if (response is DpPublishResponse) {
                    handleDpPublishResp(response)
                }
            }

            4105 -> {
                if ((task.message() as SendMessage).expectedCode != response.subCmd) {
                    return
                }

                if (response is StatusResponse) {
                    handleBleNetKeyUpdateResp(response)
                }
            }

            4103 -> {
                if ((task.message() as SendMessage).expectedCode != response.subCmd) {
                    return
                }

                if (response is GroupListResponse) {
                    handleGroupListResp(response)
                }
            }

            4101 -> {
                if ((task.message() as SendMessage).expectedCode != response.subCmd) {
                    return
                }

                if (response is StatusResponse) {
                    handleGroupStatusResp(response)
                }
            }
        }

    }

    /**
     * Settles a pending NetKeyUpdateMessage with true or with the reply's status as the error
     * code.
     */
    private fun handleBleNetKeyUpdateResp(response: StatusResponse?) {
        if (response == null) {
            return
        }
        val task = targetTask ?: return
        if (task.message() !is NetKeyUpdateMessage) {
            return
        }

        if (response.isSuccess) {
            L.i(TAG, "[handleBleNetKeyUpdateResp] success")
            task.callback()?.onSuccess(true)
        } else {
            L.e(TAG, "[handleGroupStatusResp] error, status:${response.status}")
            task.callback()?.onError("${response.status}", "error")
        }
        clearTask()


    }

    /**
     * Besides the message type, the reply's tid must equal the sendTid of the pending
     * DpPublishMessage; a stale reply from an earlier publish is logged and leaves the current
     * task waiting.
     */
    private fun handleDpPublishResp(dpPublishResponse: DpPublishResponse?) {
        if (dpPublishResponse == null) {
            return
        }

        val task = targetTask ?: return
        val message = task.message()
        if (message !is DpPublishMessage) {
            return
        }

        if (message.sendTid != dpPublishResponse.tid) {
            L.e(TAG, "[handleDpPublishResp] tid error, sendTid:${message.sendTid}, receiveTid:${dpPublishResponse.tid}")
            return
        }
        if (dpPublishResponse.isSuccess) {
            L.i(TAG, "[handleDpPublishResp] success, tid:${message.sendTid}")
            task.callback()?.onSuccess(true)
        } else {
            L.e(TAG, "[handleDpPublishResp] onError, status:${dpPublishResponse.status}")
            task.callback()?.onError("${dpPublishResponse.status}", "error")
        }
        clearTask()
    }

    /**
     * Converts the queried data points of the replying node into a map keyed by dp id and checked
     * against the device schema, logs it as JSON, and succeeds the task with true.
     */
    private fun handleDpQueryResp(dpQueryResponse: DpQueryResponse?) {
        val task = targetTask
        if (task == null) {
            return
        }
        val msg = task.message()
        if (msg !is QueryDpsMessage) {
            return
        }

        if (dpQueryResponse != null) {
            if (dpQueryResponse.isSuccess) {

                val dps = HashMap<String, Any?>()
                // The reply's source address is turned into the node-id string form that
                // getDeviceBeanByNodeId compares against.
                val nodeIdString = ByteUtils2.toNodeIdString(
                    ByteUtils2.toNodeId(
                        dpQueryResponse.srcAddress
                    )
                )
                // This return and the two below leave the task pending, so an unknown node, an
                // empty dp list or a missing schema ends in the timeout error rather than a direct
                // one.
                val subDeviceBean = getDeviceBeanByNodeId(nodeIdString) ?: return
                val bleDpBeanList = dpQueryResponse.bleDpBeanList
                if (bleDpBeanList == null || bleDpBeanList.isEmpty()) {
                    return
                }

                val schemaMap = subDeviceBean.schemaMap
                if (schemaMap.isNullOrEmpty()) {
                    return
                }

                val dpInfoSize = dpQueryResponse.bleDpBeanList.size
                for (index in 0..<dpInfoSize) {
                    // Entries are cast straight to BLEDpBean, so any other element type throws
                    // here.
                    val dpInfoBean = dpQueryResponse.bleDpBeanList[index] as BLEDpBean

                    // Schema keys are dp ids as strings, e.g. dp id 1 is looked up under "1"; a dp
                    // with no schema entry is skipped.
                    val schemaBean = schemaMap[dpInfoBean.getId().toString()]
                    if (schemaBean == null) {
                        L.e(
                            TAG,
                            "[handleDpQueryResp]: checkResult is false, dpId not contain: schemaBean is null:${dpInfoBean.id}"
                        )
                        continue
                    }
                    val dpValue: Any?
                    dpValue = if (dpInfoBean.type == 4) {
                        DpValueConverter.convertValueWithSchema(
                            dpInfoBean.type,
                            dpInfoBean.data,
                            schemaBean
                        )
                    } else {
                        DpValueConverter.convertValue(dpInfoBean.type, dpInfoBean.data)
                    }

                    val checkResult = DpValueChecker.checkValue(
                        schemaBean, dpInfoBean.getId().toString(), dpValue
                    )

                    // A value that fails the schema check or converts to null is left out of the
                    // map without failing the whole reply.
                    if (!checkResult || dpValue == null) {
                        continue
                    }
                    dps[dpInfoBean.getId().toString()] = dpValue
                }
                val dpsJson = JSON.toJSONString(dps)
                L.i(TAG, "[handleDpQueryResp] dps:$dpsJson")
                task.callback()?.onSuccess(true);
            } else {
                task.callback()?.onError("-1", "query error")
            }
            clearTask()
        } else {
            return
        }
    }

    /**
     * Settles the pending task with the reply's group id list, but only while the pending message
     * is a SendMessage whose subCmd is 4102.
     */
    private fun handleGroupListResp(dpQueryResponse: GroupListResponse?) {
        if (dpQueryResponse == null) {
            return
        }

        val task = targetTask ?: return

        val msg = task.message()
        if (msg !is SendMessage) {
            return
        }
        if (msg.subCmd != 4102) {
            return
        }
        if (dpQueryResponse.isSuccess) {
            L.i(TAG, "[handleBleNetKeyUpdateResp] success, groupIds:${dpQueryResponse}.groupIds")
            task.callback()?.onSuccess(dpQueryResponse.groupIds)
        } else {
            L.i(TAG, "[handleBleNetKeyUpdateResp] error, groupIds:${dpQueryResponse}.groupIds")
            task.callback()?.onError("-1", "error")
        }
        clearTask()
    }

    /**
     * Settles a pending GroupStatusMessage with true, or with the reply's status as the error
     * code.
     */
    private fun handleGroupStatusResp(statusResponse: StatusResponse?) {
        if (statusResponse == null) {
            return
        }

        val task = targetTask ?: return

        val msg = task.message()
        if (msg !is GroupStatusMessage) {
            return
        }

        if (statusResponse.isSuccess) {
            task.callback()?.onSuccess(true)
            L.i(TAG, "[handleGroupStatusResp] success")
        } else {
            L.e(TAG, "[handleGroupStatusResp] error, status:${statusResponse.status}")
            task.callback()?.onError("${statusResponse.status}", "error")
        }
        clearTask()
    }

    /**
     * Null receivers are ignored; there is no duplicate check.
     */
    override fun addBleMeshDataReceiver(iBleMeshDataReceiver: IBleMeshDataReceiver?) {
        if (iBleMeshDataReceiver != null) {
            getIBleMeshDataReceivers().add(iBleMeshDataReceiver)
        }
    }

    /**
     * Sends an AddProxyMessage for the list of 32769 and the proxy node id; a null node id returns
     * without calling the callback.
     */
    private fun realProxy(proxyNodeId: Int?, callback: IThingResultCallback<Int?>?) {
        L.i(TAG, "[realProxy] srcAddress:$proxyNodeId,callback:$callback")
        if (proxyNodeId == null) {
            return
        }
        val devices = listOf(32769, proxyNodeId)
        sendData(
            AddProxyMessage(devices),
            RealProxyCallback(callback, this, proxyNodeId)
        )
    }

    /**
     * Turns any success into the proxy node id the request was sent with, so the caller always
     * receives that id rather than the raw result.
     */
    class RealProxyCallback(
        private val callback: IThingResultCallback<Int?>?,
        private val controller: BleMeshController,
        private val proxyNodeId: Int
    ) : IThingResultCallback<Any> {
        override fun onSuccess(result: Any?) {
            callback?.onSuccess(proxyNodeId)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onError(errorCode, errorMessage)
        }
    }

    /**
     * Every outgoing message takes this path; the callback is not settled here but by
     * SendDataChannelListener and, for acked messages, later by a response handler or the timeout.
     */
    private fun sendData(bleMeshMessage: BleMeshMessage, callback: IThingResultCallback<Any>?) {
        val bytes = bleMeshDataLayer.encodeMessage(bleMeshMessage)

        iConnectController?.transferDataApp2Device(
            bytes,
            SendDataChannelListener(bleMeshMessage,this,callback),
            false
        )
    }

    /**
     * Bridges the write result of the connection channel to the pending-task machinery for one
     * message.
     */
    class SendDataChannelListener(
        private val bleMeshMessage: BleMeshMessage?,
        private val controller: BleMeshController,
        private val callback: IThingResultCallback<Any>?
    ) : OnBleSendChannelListener {
        /**
         * A failed write never becomes the pending task; the channel code is passed on as the
         * error code string.
         */
        override fun onFailure(code: Int, msg: String?) {
            L.e(controller.TAG, "[sendData] onFailure code:$code ,msg:$msg")
            callback?.onError(code.toString(), msg)
        }

        override fun onSuccess() {
            if (bleMeshMessage != null && bleMeshMessage.needAck()) {
                // need wait device response
                L.i(controller.TAG, "[sendData] success and need ack, setCurrent message as a task, wait for ack")
                // Any task still waiting is failed first, so its caller is not left without an
                // answer when it is replaced.
                controller.targetTask?.callback()?.onError("-1", "replaced by a newer message")
                // Cancels the previous task's timer; without this an older timer could fire early
                // against the new task.
                controller.clearTask()
                controller.targetTask = TargetTask(bleMeshMessage, callback)
                // The ack window starts now, e.g. a write reported at t=0 times out at t=3000 ms
                // unless a matching reply clears it first.
                controller.bleMeshManagerHandler?.postDelayed(
                    controller.timeoutRunnable,
                    controller.SINGLE_TIMEOUT
                )
            } else {
                // no need wait ack
                callback?.onSuccess(true)
            }
        }

    }


    /**
     * Sends a DelProxyMessage for 32769 and the cached proxy node id of this mesh; a null
     * bleMeshBean returns without calling the callback.
     */
    override fun delProxy(callback: IThingResultCallback<Int?>?) {
        val bleMeshBean = this.bleMeshBean
        if (bleMeshBean == null) {
            return
        }
        val proxyNodeId = ProxyNodeIdManager.getInstance().getNodeId(bleMeshBean.meshId)

        L.i(TAG, "[delProxy], srcAddress:$proxyNodeId,callback:$callback")
        val devices = listOf(32769, proxyNodeId)
        sendData(
            DelProxyMessage(devices),
            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    // Only an Int result is forwarded; any other result type ends here without
                    // reaching the callback.
                    if (result !is Int) {
                        return
                    }
                    L.i(
                        TAG,
                        "[delProxy], srcAddress:$proxyNodeId,callback:$callback onSuccess, result:$result"
                    )
                    callback?.onSuccess(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "[delProxy], srcAddress:$proxyNodeId,callback:$callback onError, errorCode:$errorCode , errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }
            }

        )
    }

    /**
     * Returns the cached mesh devices whose mesh id equals the constructor's mesh id; a missing
     * cache yields an empty list.
     */
    override fun getMeshDeviceList(): List<DeviceBean> {
        val meshDevices = ArrayList<DeviceBean>()

        val devList = thingDevListCacheManager?.devList ?: return meshDevices

        for (deviceBean in devList) {
            if (!MeshDeviceUtils.isMeshDevice(deviceBean)) {
                continue
            }
            if (MeshDeviceUtils.getMeshId(deviceBean) == bleMeshBean?.meshId) {
                meshDevices.add(deviceBean)
            }
        }
        return meshDevices
    }

    /**
     * Only type 9 is served; any other type returns an empty list.
     */
    override fun getMeshGroupDeviceByCategory(category: String?, type: Int): List<DeviceBean> {
        val meshDevices = ArrayList<DeviceBean>()
        if (type != 9) {
            return meshDevices
        }

        val devList = thingDevListCacheManager?.devList ?: return meshDevices

        for (deviceBean in devList) {
            if (!MeshDeviceUtils.isMeshDevice(deviceBean)) {
                continue
            }
            // Compares against BleMeshManager's mesh id, and requires a node id plus a category
            // equal to the argument; with a null category, a device with no productBean or a null
            // category also matches.
            if (MeshDeviceUtils.getMeshId(deviceBean) == BleMeshManager.getBleMeshBean()
                    ?.meshId && MeshDeviceUtils.getNodeId(deviceBean) != null && ((deviceBean.productBean?.category == category))
            ) {
                meshDevices.add(deviceBean)
            }
        }
        return meshDevices
    }

    override fun getMeshGroupDeviceByCategory(category: String?): List<DeviceBean> {
        return getMeshGroupDeviceByCategory(category, 9)
    }

    override fun getProxyDeviceBean(): DeviceBean? {
        return proxyDeviceBean
    }

    /**
     * Builds a group operation for the cached device; an empty devId or an uncached device returns
     * without calling the callback.
     */
    override fun groupOpt(
        devId: String?,
        localIds: MutableList<String>?,
        opt: Int,
        callback: IResultCallback?
    ) {
        L.i(TAG, "[groupOpt] devId:$devId, opt:$opt, localIds:$localIds")
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val deviceBeanCache = ModuleBusiness.INSTANCE.getDeviceBean(devId)
        if (deviceBeanCache == null) {
            return
        }

        sendData(
            BleMeshMessageFactory.createGroupOptMessage(localIds, deviceBeanCache, opt),
            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "[groupOpt] devId:$devId, opt:$opt, localIds:$localIds onSuccess")
                    callback?.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "[groupOpt] devId:$devId, opt:$opt, localIds:$localIds onError, errorCode$errorCode, errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Connected means a proxy bean was given and it reports BLE as online; no link check is made
     * here.
     */
    override fun isConnected(): Boolean {
        return proxyDeviceBean != null
                && proxyDeviceBean.getCommunicationOnline(CommunicationEnum.BLE)
    }

    /**
     * Sends the dps to a group without waiting for an ack, using the group's first device as the
     * message target alongside the localId.
     */
    override fun multicastDps(localId: String?, dps: String?, callback: IResultCallback?) {
        L.i(TAG, "[multicastDps] localId:$localId, dps:$dps")
        if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(dps)) {
            // Empty arguments are the only case here that reports an error; an unknown or empty
            // group returns below without calling the callback.
            callback?.onError("4097", "BLE_MESH_PARAM_ILLEGAL")
            return
        }
        val groupBean = getGroupBean(localId)
        val deviceBeans = groupBean?.deviceBeans
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return
        }
        val queryTargetDevice = deviceBeans[0]

        sendData(
            BleMeshMessageFactory.createNoAckMessage(
                localId,
                queryTargetDevice,
                dps,
                bleMeshBean?.networkKey
            ),

            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "multicastDps success, localId:$localId, dps:$dps")
                    callback?.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "multicastDps onError, errorCode$errorCode, errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )

    }

    /**
     * Every chunk from the connection manager is parsed here; devId is not used to filter.
     */
    override fun onReceive(devId: String?, dataBean: DeviceDataBean?) {
        processReceiveDataByGatt(dataBean?.data)
    }

    private fun processReceiveDataByGatt(data: ByteArray?) {
        val bleMeshReceiveData = bleMeshDataLayer.parseResponse(data)
        processReceiveData(bleMeshReceiveData)
    }

    /**
     * Pending-task handling runs before receivers are notified, so a receiver sees the response
     * after any task it settled was cleared.
     */
    private fun processReceiveData(response: BleMeshResponse?) {
        when (response) {
            is ConfigResponse -> {
                handleBleMeshConfigResponse(response)
            }

            is SendResponse -> {
                handleBleMeshSendResponse(response)
            }
        }
        notifyOutListener(response)
    }

    private fun notifyOutListener(response: BleMeshResponse?) {
        if (response == null) {
            return
        }
        for (receiver in getIBleMeshDataReceivers()) {
            receiver.onReceive(response)
        }
    }

    /**
     * Publishes dps to one device; empty arguments or an uncached device return without calling
     * the callback.
     */
    override fun publishDps(devId: String?, dps: String?, callback: IResultCallback?) {
        L.i(TAG, "[publishDps] devId:$devId, dps:$dps")
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(dps)) {
            return
        }
        val deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId) ?: return
        sendData(
            BleMeshMessageFactory.createDpsMessage(
                MeshDeviceUtils.getNodeId(deviceBean),
                deviceBean,
                dps,
                bleMeshBean?.networkKey
            ),
            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "publishDps success, devId$devId, dps:$dps")
                    callback?.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "publishDps onError, errorCode$errorCode, errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Same lookups as publishDps but built with createNoAckMessage, addressed to the device's node
     * id.
     */
    override fun publishDpsNoAck(devId: String?, dps: String?, callback: IResultCallback?) {
        L.i(TAG, "[publishDpsNoAck] devId:$devId, dps:$dps")
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(dps)) {
            return
        }

        val deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId) ?: return

        sendData(
            BleMeshMessageFactory.createNoAckMessage(
                MeshDeviceUtils.getNodeId(
                    deviceBean
                ), deviceBean,
                dps,
                bleMeshBean?.networkKey
            ),
            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "publishDpsNoAck success, devId$devId, dps:$dps")
                    callback?.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "publishDps onError, errorCode$errorCode, errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Unlike the other send calls, this builds QueryDpsMessage directly; its reply is routed by
     * subCmd 2 or 6 to handleDpQueryResp.
     */
    override fun queryDps(devId: String?, dps: String?, callback: IResultCallback?) {
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId)
        if (deviceBean == null) {
            return
        }
        sendData(
            QueryDpsMessage(
                MeshDeviceUtils.getNodeId(deviceBean), deviceBean,
                dps,
                bleMeshBean?.networkKey
            ), object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "queryDps success, devId$devId, dps:$dps")
                    callback?.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "queryDps onError, errorCode$errorCode, errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }

            }
        )
    }

    /**
     * The callback receives the group ids decoded by handleGroupListResp; an empty devId or
     * uncached device returns without calling it.
     */
    override fun queryGroupList(devId: String?, callback: IThingResultCallback<List<Int?>?>?) {
        L.i(TAG, "[queryGroupList] devId:$devId")
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val deviceBeanCache = ModuleBusiness.INSTANCE.getDeviceBean(devId)
        if (deviceBeanCache == null) {
            return
        }
        sendData(
            BleMeshMessageFactory.createGroupListMessage(deviceBeanCache),
            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "[queryGroupList] success:$devId")
                    // Only Int entries are kept, e.g. [1, null, 3] becomes [1, 3]; a result that
                    // is not a List never reaches the callback.
                    if (result is List<*>) {
                        val groups = ArrayList<Int?>()
                        for (groupId in result) {
                            if (groupId is Int) {
                                groups.add(groupId)
                            }
                        }
                        L.i(TAG, "[queryGroupList] groupIds:$groups")
                        callback?.onSuccess(groups)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

            }
        )
    }

    /**
     * Removes one matching entry; null is ignored.
     */
    override fun removeBleMeshDataReceiver(iBleMeshDataReceiver: IBleMeshDataReceiver?) {
        if (iBleMeshDataReceiver != null) {
            iBleMeshDataReceivers.remove(iBleMeshDataReceiver)
        }
    }

    /**
     * A cached node id above zero is used at once; otherwise one is requested from the server and
     * cached before proxying.
     */
    override fun setProxy(callback: IThingResultCallback<Int?>?) {
        val bleMeshBean = this.bleMeshBean
        if (bleMeshBean == null) {
            return
        }
        // The IntRef is shared with AllocNodeIdListener, which writes the allocated id into it.
        val proxyNodeId = Ref.IntRef()
        proxyNodeId.element = ProxyNodeIdManager.getInstance().getNodeId(bleMeshBean.meshId)
        if (proxyNodeId.element > 0) {
            realProxy(proxyNodeId.element, callback)
        } else {
            // no cached node id yet, ask the cloud to allocate one
            business.allocNodeId(
                bleMeshBean.meshId,
                AllocNodeIdListener(
                    callback,
                    this,
                    bleMeshBean,
                    proxyNodeId
                )
            )
        }
    }

    /**
     * Receives the server's node id allocation for setProxy and continues the proxy setup on
     * success.
     */
    class AllocNodeIdListener(
        private val callback: IThingResultCallback<Int?>?,
        private val controller: BleMeshController,
        private val bean: BleMeshBean,
        private val ref: Ref.IntRef,
    ) : Business.ResultListener<Int?> {
        override fun onFailure(
            businessResponse: BusinessResponse?,
            bizResult: Int?,
            apiName: String?
        ) {
            callback?.onError(
                businessResponse?.errorCode, businessResponse?.errorMsg
            )
            L.e(
                controller.TAG,
                "[setProxy] allocBleMeshNodeId failed, error:${businessResponse?.errorCode}, errorMsg:${businessResponse?.errorMsg}"
            )
        }

        override fun onSuccess(
            businessResponse: BusinessResponse?,
            bizResult: Int?,
            apiName: String?
        ) {
            L.i(
                controller.TAG,
                "[setProxy] allocBleMeshNodeId onSuccess, bizResult:$bizResult"
            )
            // A success without a result ends here without calling the callback.
            if (bizResult == null) {
                return
            }
            val proxyNodeId = bizResult
            // Cached per mesh id so the next setProxy skips the server request.
            ProxyNodeIdManager.getInstance().saveNodeId(proxyNodeId, bean.meshId)
            ref.element = bizResult
            controller.realProxy(proxyNodeId, callback)
        }
    }

    /**
     * Sends the new net key to one device; the reply is matched under subCmd 4105 against a
     * pending NetKeyUpdateMessage.
     */
    override fun updateNetKey(devId: String?, netKey: String?, callback: IResultCallback?) {
        L.i(TAG, "[updateNetKey] devId:$devId")
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId) ?: return
        sendData(
            BleMeshMessageFactory.createNetKeyUpdateMessage(deviceBean, netKey),
            object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "[updateNetKey], devId:$devId onSuccess")
                    callback?.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(
                        TAG,
                        "[updateNetKey], devId:$devId onError, errorCode:$errorCode, errorMessage:$errorMessage"
                    )
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }
}
