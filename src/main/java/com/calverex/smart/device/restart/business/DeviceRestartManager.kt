/*
 * Sends device reboot and reboot-timer requests over LAN or MQTT and routes each device's reply to
 * the listeners registered for that device. Each request gets an rId that is stored in a pending
 * list for its transport and written into the payload, and a per-rId countdown timer is started
 * before the send. A reply is delivered only if its rId can still be removed from the pending
 * list, and the timeout removes it the same way, so each request ends in either a result or a
 * timeout. All listener callbacks are posted to the main thread.
 */
package com.calverex.smart.device.restart.business

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.hardware.enums.FrameTypeEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.IDeviceInfoManager
import com.calverex.smart.device.restart.bean.DeviceRestartBaseResponse
import com.calverex.smart.device.restart.bean.DeviceRestartDataResponse
import com.calverex.smart.device.restart.bean.DeviceRestartListResponse
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener
import com.calverex.smart.sdk.api.IResultCallback
import java.io.UnsupportedEncodingException
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceRestartManager {

    companion object {
        /**
         * A single lazily created instance; creating it runs init, which registers the MQTT and
         * LAN reply listeners, so those listeners only exist once this instance is first used.
         */
        val instance: DeviceRestartManager by lazy { DeviceRestartManager() }
    }

    //超时定时器
    private val timerMap = HashMap<String, Timer>()

    //超时任务
    private val taskMap = HashMap<String, TimerTask>()

    //回调抛出Handler
    private val handler = Handler(Looper.getMainLooper())

    //设备监听者
    private val listenerMap = HashMap<String, ArrayList<IDeviceRestartResultListener>>()

    //存放MQTT请求的Rid
    private val mqTID = ArrayList<String>()

    //存放LAN请求的Rid
    private val lanTID = ArrayList<String>()

    /**
     * May be null; every use goes through safe calls, so with no plugin the sends and
     * registrations become no-ops.
     */
    private val devicePlugin: IThingDevicePlugin? =
        PluginManager.service(IThingDevicePlugin::class.java)

    /**
     * Times out one request: the task runs immediately and then every second, so countdownTime
     * goes 10 to 9 at 0s and reaches 0 on the tenth run, about 9 seconds after scheduling.
     */
    private fun startCountdownTimer(rId: String, devID: String, isMQ: Boolean) {
        val timer = Timer()
        var countdownTime = 10
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                countdownTime--
                if (countdownTime == 0) {
                    // Stops this timer so the task does not keep running below zero.
                    timerCancel(rId)

                    // Removing the rId under the same lock the reply path uses ensures only one of
                    // timeout or reply wins for a given request.
                    val pending = if (isMQ) {
                        synchronized(mqTID) { mqTID.remove(rId) }
                    } else {
                        synchronized(lanTID) { lanTID.remove(rId) }
                    }
                    // If the reply already removed the rId, pending is false and no timeout error
                    // is sent.
                    if (pending) handler.post {
                        listenerMap[devID]?.forEach {
                            it.onError("1002", "time out")
                        }
                    }

                }
            }
        }
        // Scheduling and storing the timer and task happen under the timerMap lock so timerCancel
        // cannot run between them and miss the entry.
        synchronized(timerMap) {
            timer.schedule(timerTask, 0, 1000)
            timerMap[rId] = timer
            taskMap[rId] = timerTask
        }
    }

    /**
     * Safe to call for an unknown or already cancelled rId, since both removals return null and
     * the cancels are skipped.
     */
    private fun timerCancel(rId: String) {
        try {
            synchronized(timerMap) {
                timerMap.remove(rId)?.cancel()
                taskMap.remove(rId)?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles device replies arriving on the MQTT retain channel; returns false in every case.
     */
    private val mMQTTInterceptListener = object : IThingMqttInterceptListener {
        override fun onMessageReceived(messageBean: MqttMessageBean?) {}
        override fun onMessageIntercept(messageBean: MqttMessageBean?): Boolean {
            // Only protocol 23 messages whose dataId is a device with registered listeners are
            // parsed; the key stays in listenerMap even after its list is emptied.
            if (messageBean != null && messageBean.protocol == 23 && listenerMap.containsKey(messageBean.dataId)) {
                val jsonObject = messageBean.data?.getJSONObject(StringBuilder("data").toString())
                if (TextUtils.equals(jsonObject?.getString(StringBuilder("reqType").toString()), StringBuilder("dev_reboot").toString())){
                    val dataObject = jsonObject?.getJSONObject("data")
                    // A "query" reply carries a timer list and is parsed as the list response;
                    // every other rebootType is parsed as the data response.
                    val bean:DeviceRestartBaseResponse? =
                        if (TextUtils.equals(dataObject?.getString("rebootType"), "query")) {
                            JSON.parseObject(JSON.toJSONString(dataObject), DeviceRestartListResponse::class.java)
                        } else {
                            JSON.parseObject(JSON.toJSONString(dataObject), DeviceRestartDataResponse::class.java)
                        }

                    // The reply is used only if its rId was still pending on MQTT, so late replies
                    // after a timeout and duplicates are dropped.
                    if (bean != null && synchronized(mqTID) { mqTID.remove(bean.rId) }) {
                        // A successful removal means rId matched a stored id, so it is non-null
                        // here.
                        timerCancel(bean.rId!!)
                        dispatchDeviceRestartResult(bean,messageBean.dataId)
                    }

                }
            }
            return false
        }
    }

    /**
     * LAN counterpart of the MQTT listener: reads frame type 64, the same type deviceRestartByLan
     * sends with, and matches against lanTID.
     */
    private val mLanInterceptListener =
        IDeviceHardwareResponseListener { devId, frameType, _, bytes ->
            if (frameType == 64 && listenerMap.containsKey(devId)) {
                LogUtils.appendAndLog(StringBuilder("order data: "), byteToString(bytes), "DeviceRestart")
                // The payload is decoded to text and parsed as JSON; an empty payload decodes to
                // "".
                val dataJson = JSON.parseObject(byteToString(bytes))
                if (TextUtils.equals(
                        dataJson?.getString(StringBuilder("reqType").toString()),
                        StringBuilder("dev_reboot").toString()
                    )
                ) {
                    val reBootObject = dataJson?.getJSONObject("data")
                    val bean:DeviceRestartBaseResponse? =
                        if (TextUtils.equals(
                                reBootObject?.getString("rebootType"),
                                "query"
                            )
                        ) {
                            JSON.parseObject(
                                JSON.toJSONString(reBootObject),
                                DeviceRestartListResponse::class.java
                            )
                        } else {
                            JSON.parseObject(
                                JSON.toJSONString(reBootObject),
                                DeviceRestartDataResponse::class.java
                            )
                        }

                    // Same pending check as the MQTT path, against the LAN rId list.
                    if (bean != null && synchronized(lanTID) { lanTID.remove(bean.rId) }) {
                        timerCancel(bean.rId!!)
                        dispatchDeviceRestartResult(bean, devId)
                    }
                }
            }

        }

    init {
        registerMQTTMessageListener()
    }

    /**
     * Fans a matched reply out to all listeners of the device on the main thread.
     */
    private fun dispatchDeviceRestartResult(restartBean: DeviceRestartBaseResponse, devID: String) {
        handler.post {
            // Any non-zero retCode is reported as onError with the code as text and an empty
            // message, whatever the rebootType.
            if (0 != restartBean.retCode) {
                listenerMap[devID]?.forEach {
                    it.onError(restartBean.retCode.toString(), "")
                }
                L.i("DeviceRestart", "fail: ${restartBean.retCode}")
                return@post
            }

            //rebootType:
            //"immediate":立即重启
            //"add":增加定时器
            //"delete":删除定时器
            //"update":更新定时器
            //"query":查询
            when (restartBean.rebootType) {
                "immediate" -> listenerMap[devID]?.forEach {
                    it.onImmediateRestartDeviceSuccess()
                }
                "add" -> if (restartBean is DeviceRestartDataResponse) {
                    listenerMap[devID]?.forEach {
                        it.onAddTimersSuccess(restartBean.timers)
                    }
                }
                "delete" -> listenerMap[devID]?.forEach {
                    it.onDeleteTimersSuccess()
                }
                "update" -> listenerMap[devID]?.forEach {
                    it.onUpdateTimersSuccess()
                }
                "query" -> if (restartBean is DeviceRestartListResponse) {
                    listenerMap[devID]?.forEach {
                        it.onQueryTimersSuccess(restartBean.timers)
                    }
                }
            }
        }
    }

    /**
     * Unregisters the MQTT retain-channel listener registered in init.
     */
    private fun unregisterMQTTMessageListener() {
        devicePlugin?.mqttChannelInstance?.unRegisterMqttRetainChannelListener(mMQTTInterceptListener)
    }


    /**
     * Registers the MQTT listener and the LAN listener for the LAN extension stream frame type;
     * called once, from init.
     */
    private fun registerMQTTMessageListener() {
        devicePlugin?.mqttChannelInstance
            ?.registerMqttRetainChannelListener(mMQTTInterceptListener)

        PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance
            ?.registerDeviceHardwareResponseListener(
                FrameTypeEnum.FRM_LAN_EXT_STREAM.type, mLanInterceptListener
            )
    }


    /**
     * Kotlin's String(ByteArray) decodes as UTF-8; null or empty input returns "".
     */
    private fun byteToString(data2: ByteArray?): String {
        try {
            return if (data2 != null && data2.isNotEmpty()) String(data2) else ""
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * 设备是否支持重启功能
     *
     * @param devId 设备id
     */
    suspend fun deviceIsSupportRestart(devId: String) = suspendCancellableCoroutine<Boolean> {
        // Queries device info asynchronously; the coroutine resumes from whichever callback
        // arrives.
        val deviceInfoManager: IDeviceInfoManager = DeviceBusinessDataManager.getInstance().getDeviceInfoManager()
        deviceInfoManager.queryDeviceInfo(
            devId,
            object : Business.ResultListener<DeviceInfoBean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: DeviceInfoBean?,
                    apiName: String?
                ) {
                    try {
                        // The isActive check avoids resuming a coroutine that was already
                        // cancelled or resumed.
                        if (it.isActive) {
                            it.resume(false)
                            it.cancel()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: DeviceInfoBean?,
                    apiName: String?
                ) {
                    try {
                        if (it.isActive) {
                            // Support is read from meta["supportDevReboot"]; a missing or
                            // non-Boolean value gives false.
                            it.resume(
                                bizResult?.meta?.get("supportDevReboot") as? Boolean
                                    ?: false
                            )
                            it.cancel()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }


    /**
     * 添加设备重启结果监听者
     * @param devId 设备id
     * @param listener 设备重启回调的listener
     */
    fun addDeviceRestartResultListener(
        devId: String,
        listener: IDeviceRestartResultListener
    ) {
        // Listeners are kept per device id, with the list created on first add.
        val listenerList = listenerMap[devId]
        if (listenerList == null) {
            val tempList = ArrayList<IDeviceRestartResultListener>()
            tempList.add(listener)
            listenerMap[devId] = tempList
        } else {
            // The same listener is added only once per device, so it is not called twice per
            // event.
            if (!listenerList.contains(listener)) {
                listenerList.add(listener)
            }
        }
    }

    /**
     * 移除设备重启结果监听者
     * @param devId 设备id
     * @param listener 设备重启回调
     */
    fun removeDeviceRestartResultListener(
        devId: String,
        listener: IDeviceRestartResultListener
    ) {
        // Removes the listener from the device's list; the device key itself is left in the map.
        listenerMap[devId]?.let{
            if (it.isNullOrEmpty().not()){
                it.remove(listener)
            }
        }
    }




    /**
     * @param devId 设备id
     * @param publishData 定时器信息
     */
    fun deviceRestart(
        devId: String, publishData: HashMap<String, Any>,
        listener: IDeviceRestartResultListener? = null
    ) {
        // Looks up the cached device; if it is not found, neither transport is chosen and nothing
        // is sent.
        val device = devicePlugin?.devListCacheManager?.getDev(devId)

        // The offline check only runs when a listener is passed, because the offline error is
        // reported through listeners; it is posted to all of the device's listeners, not just this
        // one.
        listener?.let {
            addDeviceRestartResultListener(devId, it)
            if (device?.isOnline == false) {
                handler.post {
                    listenerMap[devId]?.forEach { resultListener ->
                        resultListener.onError("1001", "device is offLine")
                    }
                }
                return
            }
        }

        // LAN is preferred: a locally online device is sent only over LAN, and MQTT is used only
        // when it is not local but cloud online.
        if(device?.isLocalOnline == true){
            deviceRestartByLan(devId, publishData)
        }

        if(device?.isLocalOnline == false && device.isCloudOnline){
            deviceRestartByMqtt(devId,publishData)
        }



    }

    /**
     * 使用局域网请求设备重启
     *
     * @param devId 设备id
     * @param publishData 定时器信息
     */
    fun deviceRestartByLan(devId: String, publishData: HashMap<String, Any>) {
        var tid = "lan-"
        // The rId is "lan-" plus the current time, which also distinguishes it from MQTT ids.
        tid = CommonUtils.appendCurrentTime(StringBuilder(tid))
        // The rId is made pending before sending so a fast reply can already find and remove it.
        synchronized(lanTID) { lanTID.add(tid) }
        // The caller's map is modified in place to carry the rId that replies are matched by.
        publishData["rId"] = tid

        val data = HashMap<String, Any>()
        data["reqType"] = "dev_reboot"
        data["data"] = publishData

        // A send error is forwarded to the listeners right away; success only logs, since the
        // result arrives later through the LAN listener.
        val callback = object : IResultCallback{
            override fun onError(code: String, error: String) {
                handler.post {
                    listenerMap[devId]?.forEach {
                        it.onError(code, error)
                    }
                }
            }

            override fun onSuccess() {
                L.i("DeviceRestart", "Publish success by lan; deviceID:$devId  data:$data")
            }

        }
        // The timeout starts before lanControl so it also covers a send that never reports back.
        startCountdownTimer(tid, devId, false)
        devicePlugin?.thingSmartDeviceInstance?.lanControl(
            devId, JSON.parseObject(JSON.toJSONString(data)),
            64, callback
        )
    }

    /**
     * 使用Mqtt请求设备重启
     *
     * @param devId 设备id
     * @param publishData 定时器信息
     */
    fun deviceRestartByMqtt(devId: String, publishData: HashMap<String, Any>) {
        var tid = "mqtt-"
        // Same scheme as LAN with a "mqtt-" prefix, matched later in mqTID by the MQTT listener.
        tid = CommonUtils.appendCurrentTime(StringBuilder(tid))
        synchronized(mqTID) { mqTID.add(tid) }
        publishData["rId"] = tid

        val data = HashMap<String, Any>()
        data["reqType"] = "dev_reboot"
        data["data"] = publishData

        val mqttCallback = object : IResultCallback {
            override fun onSuccess() {
                L.i(
                    "DeviceRestart",
                    "Publish success by mqtt; deviceID:$devId  data:$publishData"
                )
            }

            override fun onError(code: String, error: String) {
                handler.post {
                    listenerMap[devId]?.forEach {
                        it.onError(code, error)
                    }
                }
            }
        }

        // Unlike devicePlugin, this looks up the plugin service again on each call.
        val mqttChannelInstance:IThingMqttChannel? = PluginManager.service(IThingDevicePlugin::class.java).mqttChannelInstance
        // Started before sending, as in the LAN path; the message is sent with protocol 22, while
        // replies are matched on protocol 23.
        startCountdownTimer(tid, devId, true)
        mqttChannelInstance?.sendDeviceMqttMessage(devId, data, 22, mqttCallback)
    }


    /**
     * 销毁
     */
    fun onDestroy() {
        // Because the instance is shared, this stops MQTT reply handling for every caller.
        unregisterMQTTMessageListener()
    }


}
