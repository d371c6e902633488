/*
 * Coordinates device-to-device service pairing over a shared transport: it builds typed requests
 * (sync, discovery, confirm, cancel) and sends them to devices, and it reads each device's
 * advertised services from the cached device list. A response listener registered once during
 * object initialization routes incoming messages by their reqType to the registered listeners.
 * Confirm and cancel are two-stage handshakes: the request first goes to the server device and is
 * parked in a pending map; the server's ack forwards it to the client and parks it in a client
 * map; the client's ack then notifies listeners. Parsed service descriptions are kept in a
 * per-device cache that both lookup paths write to.
 */
package com.calverex.sdk.device.deviceservice

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.DeviceListCacheHolder
import com.calverex.sdk.device.DeviceResponseListener
import com.calverex.sdk.device.DeviceServiceTransport
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceExpandListener
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceListener
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager
import com.calverex.smart.android.device.deviceservice.bean.ReqData
import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel
import com.calverex.smart.android.device.deviceservice.bean.ServiceConfirmAck
import com.calverex.smart.android.device.deviceservice.bean.ServiceDiscovery
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse
import com.calverex.smart.android.device.deviceservice.bean.ServiceSync
import com.calverex.smart.android.device.deviceservice.bean.SupportServices
import com.calverex.smart.sdk.api.IResultCallback
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ThingDeviceServiceManager : IDeviceServiceManager {

    /**
     * 添加服务监听器
     */
    override fun addDeviceServiceListener(listener: DeviceServiceListener) {
        // A listener already present is ignored, so registering twice still yields one callback
        // per event; the copy-on-write list lets callbacks add or remove listeners while an event
        // is being dispatched.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * 向设备同步服务的客户端列表
     */
    override fun clientSync(
        devId: String,
        serviceName: String,
        clientDeviceIds: List<String>,
        callback: IResultCallback
    ) {
        L.i(
            TAG, "clientSync: devId=$devId" +
            ", service=$serviceName" +
            ",clients size=${clientDeviceIds.size}"
        )
        // Only the clients field of ServiceSync is filled here; serviceSync builds the same
        // svcSync request but fills servers instead.
        val reqData = ReqData<ServiceSync>().apply {
            this.reqType = "svcSync"
            this.data = ServiceSync().apply {
                this.service = serviceName
                this.clients = clientDeviceIds
            }
        }

        // The request is serialized to text and parsed again, so the transport receives a
        // JSONObject built from the serialized form rather than the bean tree.
        val reqJsonStr =
            (JSON.toJSON(reqData) as com.alibaba.fastjson.JSONObject).toJSONString()
        val reqJsonObject = JSON.parseObject(reqJsonStr)
        DeviceServiceTransport.sendRequest(devId, reqJsonObject, callback)
    }

    /**
     * 向设备发送原始数据
     */
    override fun deviceServiceSendDataChanel(
        devId: String,
        data: String,
        callback: IResultCallback
    ) {
        // The caller's text must be a JSON object; it is forwarded as-is with no reqType added,
        // and a parse failure is not caught here.
        val jsonObject = JSON.parseObject(data)
        DeviceServiceTransport.sendRequest(devId, jsonObject, callback)
    }

    override fun getClientDevices(service: String): List<String> {
        // The == true comparison treats a device whose client list is null as not matching.
        return filterDevices(service) { supportServices, serviceName ->
            supportServices.client?.any { it.name == serviceName } == true
        }
    }

    override fun getServerDevices(service: String): List<String> {
        // Same filter as getClientDevices but against the server list, so a device advertising the
        // name in both lists appears in both results.
        return filterDevices(service) { supportServices, serviceName ->
            supportServices.server?.any { it.name == serviceName } == true
        }
    }

    /**
     * 获取设备支持的服务列表
     */
    override fun getSupportServices(devId: String): SupportServices? {
        // Unlike filterDevices, this always re-parses the meta entry and never reads the cache;
        // the cache is only written on a successful parse.
        val devRespBeanList = DeviceListCacheHolder.getManager().getDevRespBean(devId)
        devRespBeanList?.meta?.let {
            if (it.containsKey("supportLanPlus")) {
                // A value that is absent, not a String, or empty falls through to the null return.
                val serviceJson: String? = it["supportLanPlus"] as? String
                try {
                    if (!TextUtils.isEmpty(serviceJson)) {
                        val value: SupportServices? =
                            JSON.parseObject(serviceJson, SupportServices::class.java)
                        if (value != null) {
                            // Refreshing the cache here lets a later filterDevices call match this
                            // device without parsing again.
                            supportServicesCache[devId] = value
                            return value
                        }
                    }
                } catch (e: Exception) {
                    L.e(
                        TAG,
                        "getSupportServices: parseObject error, serviceJson=$serviceJson"
                    )
                }
            }
        }
        // Reached when the device, its meta or the supportLanPlus entry is missing, the JSON is
        // empty or unparseable, or parsing yields null.
        return null
    }

    /**
     * 移除服务监听器
     */
    override fun removeDeviceServiceListener(listener: DeviceServiceListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * 服务挂载取消
     */
    override fun serviceCancel(
        serviceCancel: ServiceCancel,
        callback: IResultCallback
    ) {
        L.i(TAG, "serviceCancel: $serviceCancel")
        val reqData = ReqData<ServiceCancel>().apply {
            this.reqType = "svcCancel"
            this.data = serviceCancel
        }

        // The key concatenates service, server and client with no separator, e.g. service "light",
        // server "s1", client "c1" gives "lights1c1"; dealCancelAck rebuilds the same key from the
        // ack fields to find this entry.
        pendingCancels[serviceCancel.service + serviceCancel.server + serviceCancel.client] = reqData
        val reqJsonObject = JSON.toJSON(reqData) as com.alibaba.fastjson.JSONObject
        // The cancel goes to the server device first; the client is only contacted after the
        // server's svcCancelAck arrives.
        DeviceServiceTransport.sendRequest(serviceCancel.server, reqJsonObject, callback)
    }

    val TAG: String = "device_service ThingDeviceServiceManager"

    // 存储注册的所有listener
    private val listeners: MutableList<DeviceServiceListener> =
        CopyOnWriteArrayList()

    // 缓存已解析过的设备支持服务列表，避免重复解析JSON
    private val supportServicesCache: MutableMap<String, SupportServices> =
        ConcurrentHashMap()

    // 私有成员变量，用于各种映射关系的管理
    // 等待服务端的确认队列，key:devId_token(自定义token)，value:reqData
    private val pendingConfirms: MutableMap<String, ReqData<ServiceInfo>> = ConcurrentHashMap()
    /**
     * Cancel requests sent to a server and awaiting its ack, keyed by service+server+client.
     */
    private val pendingCancels: MutableMap<String, ReqData<ServiceCancel>> = ConcurrentHashMap()
    /**
     * Confirm requests forwarded to a client and awaiting its ack, keyed by client_token.
     */
    private val clientConfirms: MutableMap<String, ReqData<ServiceInfo>> = ConcurrentHashMap()
    /**
     * Cancel requests forwarded to a client and awaiting its ack, keyed by the same
     * service+server+client string as pendingCancels.
     */
    private val clientCancels: MutableMap<String, ReqData<ServiceCancel>> = ConcurrentHashMap()

    /**
     * 单例模式的初始化
     */
    init {
        // Runs once, on first access to the object: the transport is initialized and a single
        // response listener is attached, so every later request's answers come through this
        // handler.
        L.d(TAG, "ThingDeviceServiceManager init")
        DeviceServiceTransport.apply {
            initialize()
            addResponseListener(object : DeviceResponseListener {
                override fun onResponse(devId: String, jsonData: String) {
                    val jsonObject = JSON.parseObject(jsonData)
                    val reqType: String? = jsonObject.getString("reqType")
                    L.i(TAG, "onResponse: $reqType, data=$jsonData")

                    // Messages without a data object are dropped here, before the type switch, so
                    // even unknown types reach no listener.
                    val data = jsonObject.getJSONObject("data")
                    if (data == null) {
                        L.e(TAG, "onResponse: jsonObject is null")
                        return
                    }
                    val dataJsonString = data.toJSONString()
                    when (reqType) {
                        "svcResp" -> {
                            // Unlike the ack branches below, a parse failure in this branch is not
                            // caught by this handler.
                            val serviceResponse = JSON.parseObject(
                                dataJsonString,
                                ServiceResponse::class.java
                            )
                            listeners.forEach {
                                it.onSyncResponse(devId, serviceResponse)
                            }
                        }

                        "svcNotify" -> {
                            val discovered = JSON.parseObject(
                                dataJsonString,
                                ServiceInfo::class.java
                            )
                            listeners.forEach {
                                it.onDiscovered(discovered)
                            }
                        }

                        "svcConfirmAck" -> {
                            try {
                                // The sending devId is passed along because confirm acks are
                                // matched by devId plus token.
                                dealConfirmAck(dataJsonString, devId)
                            } catch (e: Exception) {
                                L.e(TAG, "onResponse: dealConfirmAck error: ${e.message}")
                            }
                        }

                        "svcCancelAck" -> {
                            try {
                                // Cancel acks are matched only by fields inside the ack, so the
                                // sender's devId is not needed.
                                dealCancelAck(dataJsonString)
                            } catch (e: Exception) {
                                L.e(TAG, "onResponse: dealCancelAck error: ${e.message}")
                            }
                        }

                        else -> {
                            L.d(TAG, "onResponse: $dataJsonString")
                            // Any other reqType, including a missing one, goes only to listeners
                            // implementing the expanded interface, and they receive the full raw
                            // message text rather than just its data object.
                            listeners.filterIsInstance<DeviceServiceExpandListener>()
                                .forEach {
                                    it.onDeviceResponse(devId, jsonData)
                                }
                        }
                    }
                }
            })
        }
    }

    /**
     * 确认指定service
     */
    override fun serviceConfirm(
        serviceInfo: ServiceInfo,
        permit: Boolean,
        callback: IResultCallback
    ) {
        L.i(TAG, "serviceConfirm: $serviceInfo permit=$permit")
        val reqData = ReqData<ServiceInfo>().apply {
            this.reqType = "svcConfirm"
            // A String desc is replaced by its parsed JSON object; any other value, including an
            // existing JSON object or null, is replaced by an empty object.
            if (serviceInfo.desc is String) {
                val jsonObject =
                    JSON.parseObject(serviceInfo.desc as String)
                serviceInfo.desc = jsonObject
            } else {
                serviceInfo.desc = com.alibaba.fastjson.JSONObject()
            }
            this.data = serviceInfo
        }

        // 为当前确认操作生成唯一标识，用于匹配设备返回的确认应答
        val token = UUID.randomUUID().toString().replace("-", "")
        // Token and permit are set on the same ServiceInfo instance already held by reqData,
        // before serialization, so both are included in the request sent below.
        serviceInfo.token = token
        serviceInfo.permit = permit // 设置允许状态

        // Keyed by server plus token, e.g. server "s1" and token "ab12…" gives "s1_ab12…", which
        // matches the key dealConfirmAck builds when the server's ack arrives with that token.
        pendingConfirms[serviceInfo.server + "_" + token] = reqData

        val reqJsonObject =
            JSON.toJSON(reqData) as com.alibaba.fastjson.JSONObject
        DeviceServiceTransport.sendRequest(serviceInfo.server, reqJsonObject, callback)
    }

    /**
     * 主动去发现提供指定服务的设备
     */
    override fun serviceDiscovery(
        devId: String,
        service: String,
        callback: IResultCallback
    ) {
        L.i(TAG, "serviceDiscovery: devId=$devId, serviceName=$service")
        // An empty devId is rejected with code "1001" and no request is sent; the service name is
        // not checked.
        if (TextUtils.isEmpty(devId)) {
            callback.onError("1001", "devId is empty")
            return
        }
        val reqData = ReqData<ServiceDiscovery>().apply {
            this.reqType = "svcDiscovery"
            this.data = ServiceDiscovery(service)
        }

        val reqJsonObject = JSON.toJSON(reqData) as com.alibaba.fastjson.JSONObject
        DeviceServiceTransport.sendRequest(devId, reqJsonObject, callback)
    }

    /**
     * 向设备同步服务的服务端列表
     */
    override fun serviceSync(
        devId: String,
        serviceName: String,
        serverDeviceIds: List<String>,
        callback: IResultCallback
    ) {
        L.i(
            TAG, "serviceSync: devId=$devId" +
            ", service=$serviceName"
        )
        val reqData = ReqData<ServiceSync>().apply {
            this.reqType = "svcSync"
            this.data = ServiceSync().apply {
                this.service = serviceName
                this.servers = serverDeviceIds
            }
        }

        // Same serialize-then-reparse step as clientSync.
        val reqJsonStr =
            (JSON.toJSON(reqData) as com.alibaba.fastjson.JSONObject).toJSONString()
        val reqJsonObject = JSON.parseObject(reqJsonStr)
        DeviceServiceTransport.sendRequest(devId, reqJsonObject, callback)
    }

    /**
     * 将确认请求转发给客户端设备
     */
    fun confirmToClient(
        data: ReqData<ServiceInfo>,
        callback: IResultCallback
    ) {
        L.i(TAG, "confirmToClient: $data")
        val confirmData = data.data
        // A request without data cannot be routed because the client id comes from it, so the
        // callback fails with "1001" and nothing is stored.
        if (confirmData == null) {
            callback.onError(
                "1001", "confirmData is null"
            )
            return
        }
        // The token generated in serviceConfirm is reused, so the client's ack is matched by
        // client id plus that token.
        clientConfirms[confirmData.client + "_" + confirmData.token] = data
        val reqJsonObject =
            JSON.toJSON(data) as com.alibaba.fastjson.JSONObject
        DeviceServiceTransport.sendRequest(confirmData.client, reqJsonObject, callback)
    }

    /**
     * 处理确认响应
     */
    fun dealConfirmAck(json: String, devId: String) {
        val confirmAck = JSON.parseObject(json, ServiceConfirmAck::class.java)
        // The key is the acking device plus the ack token, so the same handler recognizes both the
        // server's ack (pendingConfirms, keyed by server) and the client's ack (clientConfirms,
        // keyed by client).
        val token = devId + "_" + confirmAck.token
        // 服务端已确认，继续向客户端确认
        pendingConfirms[token]?.let {
            // Removing the entry before forwarding means a repeated server ack with the same token
            // is not forwarded again.
            pendingConfirms.remove(token)
            val confirmInfo = it.data
            L.i(TAG, "confirm server success, start to confirm client")
            // A failed send to the client is only logged by ServiceConfirmCallback; the pending
            // entry is already gone and no listener is told.
            confirmToClient(it, ServiceConfirmCallback(confirmInfo))
        }

        // 客户端已确认，通知监听器
        clientConfirms[token]?.let {
            clientConfirms.remove(token)
            val confirmData = it.data
            if (confirmData != null) {
                L.i(
                    TAG,
                    "confirm success, client=${confirmData.client}, server=${confirmData.server}, service=${confirmAck.service}"
                )
                listeners.forEach { listener ->
                    listener.onConfirmed(
                        confirmData,
                        confirmData.permit ?: false
                    )
                }
            }
        }
    }

    /**
     * 处理取消响应，逻辑与确认响应类似。
     */
    fun dealCancelAck(json: String) {
        val cancelAck = JSON.parseObject(json, ServiceCancel::class.java)
        // The lookup key is rebuilt in the same service+server+client order used by serviceCancel
        // and cancelToClient.
        val key = cancelAck.service + cancelAck.server + cancelAck.client

        pendingCancels[key]?.let {
            L.i(TAG, "cancel server success, start to confirm client")
            pendingCancels.remove(key)
            val cancelInfo = it.data
            // Forwarding stores the request in clientCancels under the same key, which the
            // clientCancels lookup below reads.
            cancelToClient(it, ServiceCancelCallback(cancelInfo))
        }

        clientCancels[key]?.let {
            clientCancels.remove(key)
            val cancelData = it.data
            if (cancelData != null) {
                L.i(TAG, "cancel success, $cancelData")
                // Listeners get the cancel data stored with the request, not the ack's own fields.
                listeners.forEach { listener ->
                    listener.onCanceled(cancelData)
                }
            }
        }
    }

    /**
     * 确认请求转发到客户端后的结果回调，只记录日志。
     */
    class ServiceConfirmCallback(private val serviceInfo: ServiceInfo?) :
        IResultCallback {
        /**
         * Only logs; the confirm flow keeps no retry or listener notification for a failed send to
         * the client.
         */
        override fun onError(code: String?, error: String?) {
            L.e(
                TAG,
                "confirm error, client=${serviceInfo?.client}, server=${serviceInfo?.server}" +
                    ", service=${serviceInfo?.service}, code=$code, error=$error"
            )
        }

        override fun onSuccess() {
            L.d(
                TAG,
                "send confirm to client success. client=${serviceInfo?.client}" +
                    ", server=${serviceInfo?.server}, service=${serviceInfo?.service}"
            )
        }
    }

    /**
     * 取消请求转发到客户端后的结果回调，只记录日志。
     */
    class ServiceCancelCallback(
        private val serviceCancelInfo: ServiceCancel?
    ) : IResultCallback {
        /**
         * Only logs; a failed send to the client leaves the request in clientCancels until a
         * matching ack arrives.
         */
        override fun onError(code: String?, error: String?) {
            L.e(
                TAG,
                "ServiceCancelCallback error, client=${serviceCancelInfo?.client}" +
                    ", server=${serviceCancelInfo?.server}, service=${serviceCancelInfo?.service}" +
                    ", code=$code, error=$error"
            )
        }

        override fun onSuccess() {
            L.d(
                TAG,
                "send cancel to client success. client=${serviceCancelInfo?.client}" +
                    ", server=${serviceCancelInfo?.server}, service=${serviceCancelInfo?.service}"
            )
        }
    }

    /**
     * 通用的设备列表过滤函数
     */
    private fun filterDevices(
        service: String,
        filter: (SupportServices, String) -> Boolean
    ): List<String> {
        // Returns an empty list when the cache manager or its device list is null.
        val devRespBeanList = DeviceListCacheHolder.getManager()
            ?.devRespBeanList ?: return emptyList()

        val clientDevices = mutableListOf<String>()

        // 优先使用缓存，否则从设备meta的supportLanPlus中解析
        devRespBeanList.forEach { dev ->
            if (dev == null) {
                // Null entries in the cached device list are skipped.
                return@forEach
            }
            val devId = dev.devId
            val cachedSupportServices = supportServicesCache[devId]
            // A cache hit that does not match is not final: the code goes on to re-parse the meta
            // entry and overwrites the cached value.
            if (cachedSupportServices != null && filter(cachedSupportServices, service)) {
                clientDevices.add(devId)
                return@forEach
            }

            val meta = dev.meta ?: return@forEach

            if (!meta.containsKey("supportLanPlus")) {
                return@forEach
            }

            // A supportLanPlus value that is not a String is skipped without logging.
            val serviceJson = meta["supportLanPlus"] as? String
                ?: return@forEach
            try {
                val value: SupportServices? =
                    JSON.parseObject(serviceJson, SupportServices::class.java)
                if (value != null) {
                    // The cache is written even when the filter rejects the device, so later
                    // lookups for other service names can start from the cached value.
                    supportServicesCache[devId] = value
                    val eval = filter(value, service)
                    if (eval) {
                        clientDevices.add(devId)
                    }
                }
            } catch (e: Exception) {
                // A parse failure is logged and only this device is skipped; the scan goes on with
                // the rest of the list.
                L.e(
                    TAG,
                    "getDevices: parseObject error, serviceJson=$serviceJson"
                )
            }
        }

        return clientDevices
    }

    /**
     * 将取消请求转发给客户端设备
     */
    fun cancelToClient(
        data: ReqData<ServiceCancel>,
        callback: IResultCallback
    ) {
        L.i(TAG, "cancelToClient: $data")
        val cancelData = data.data
        if (cancelData == null) {
            callback.onError(
                "1001", "cancelData is null"
            )
            return
        }
        // Stored under the same key serviceCancel used for the server stage, so the client's
        // svcCancelAck, built from the same three fields, finds this entry.
        clientCancels[cancelData.service + cancelData.server + cancelData.client] = data
        val reqJsonObject =
            JSON.toJSON(data) as com.alibaba.fastjson.JSONObject
        DeviceServiceTransport.sendRequest(cancelData.client, reqJsonObject, callback)
    }
}
