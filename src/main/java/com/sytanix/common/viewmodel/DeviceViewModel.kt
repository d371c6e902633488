/*
 * Fetches the user's device list from the server and registers a listener for each device with
 * IThingSmartService. Data-point updates and online status changes are forwarded as EventBus
 * events. registerDeviceListener drives the flow: list request, release of the tag, pre-init,
 * per-device registration through registerDevListener, then a delayed data-point request for one
 * uuid. checkConnectedAndAutoRetry waits on the shared isConnected flag and repeats that flow once
 * if the flag stays false.
 */
package com.sytanix.common.viewmodel

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.model.GetDeviceListBean
import com.sytanix.baseui.activity.mvvm.BaseActivity
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.OnDeviceStatusEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppDeviceManager
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

open class DeviceViewModel : CommonViewModel() {

    /**
     * Read by the polling loop in checkConnectedAndAutoRetry. Nothing in this class sets it, so
     * the wait ends early only when other code sets it to true.
     */
    var isConnected =false

    /**
     * 注册设备监听
     */
    fun registerDeviceListener(tag: String, uuid: String,dpList:ArrayList<String>, activity: BaseActivity<*, *>) {
        launch {
            val result = loadingCall(GetDeviceListBean.Send()) as GetDeviceListBean?
            if (checkResult(result)) {
                // The rows are copied into a local list so the pre-init callback can register them
                // later.
                val devList = ArrayList<PSDevice>()
                result?.result?.let {
                    it.rows?.let {
                        devList.addAll(it)
                        // Releases whatever the service holds under this tag before the new
                        // registration round begins.
                        AppGlobalManager.getService(IThingSmartService::class.java)?.release(tag)
                        // iThingSmartService.registerDevListener 之前要调用
                        AppGlobalManager.getService(IThingSmartService::class.java)?.preInitBeforeRegisterDevListener(object :
                            IThingSmartService.IPreCallback {
                            // Listeners are registered at once. The data-point request for uuid
                            // and the dismissal of loading run in a new coroutine after a 5000 ms
                            // delay.
                            override fun onSuccess() {
                                LogTools.debug(TAG, "registerDeviceListener success $tag")
                                registerDevListener(devList,tag)
                                launch {
                                    delay(5 * 1000)
                                    AppGlobalManager.getService(IThingSmartService::class.java)
                                        ?.getDpList(uuid,dpList)
                                    activity.dismissLoading()
                                }
                            }

                            // Pre-init failed, so no device listener is registered and only the
                            // loading indicator is closed.
                            override fun onError(code: String, error: String) {
                                LogTools.debug(TAG, "registerDeviceListener code:$code message:$error")
                                activity.dismissLoading()
                            }
                        })
                    }
                }
            } else{
                // checkResult rejected the list response, so nothing is registered and only
                // loading is dismissed.
                activity.dismissLoading()
            }
        }
    }

    /**
     * 等待设备连接，超时未连接则重新注册设备监听
     */
    fun checkConnectedAndAutoRetry(uuid: String,dpList:ArrayList<String>,  activity: BaseActivity<*, *>){
        launch {
            activity.showLoading()
            // Counts waited milliseconds in steps of 500. The loop exits once the count reaches
            // 15000, after 30 polls, or as soon as isConnected becomes true.
            var current =0
            while (!isConnected){
                delay(500)
                current+=500
                if (current >=(15*1000)){
                    break
                }
            }
            LogTools.debug(TAG,"wait current:$current")
            // Still disconnected, so registration runs again with this class's simple name as tag.
            // The loading shown above stays up until that run dismisses it.
            if (!isConnected){
                LogTools.debug(TAG,"retry registerDeviceListener")
                registerDeviceListener(this.javaClass.simpleName,uuid,dpList, activity)
                // registerDeviceListener only launches a coroutine, so isRetry is set before the
                // retry has finished.
                AppDeviceManager.getInstance().isRetry = true
            }else{
                activity.dismissLoading()
            }
        }
    }

    /**
     * 添加设备监听
     */
    private fun registerDevListener(devList: ArrayList<PSDevice>, tag: String) {
        LogTools.debug(TAG, "$tag registerDevListener ${devList.size}")
        devList.forEach { psDevice ->
            AppGlobalManager.getService(IThingSmartService::class.java)?.registerDevListener(
                psDevice.tuya_home_id?:UserManager.instance.getHomeId(),
                psDevice.otherUuid, object : IThingSmartService.IDevListener {
                    override fun onDpUpdate(devId: String, dpStr: String) {
                        LogTools.debug(TAG, "${psDevice.productType} onDpUpdate devId:$devId dpStr:$dpStr")
                        // dpStr is parsed as a JSON object into a map. If parsing yields null, the
                        // event is still posted with its map left unset.
                        val map: HashMap<String, Any>? =
                            AppBaseUtils.fromJson(dpStr, object : TypeToken<HashMap<String, Any>>() {}.type)
                        EventBus.getDefault().post(OnDpUpdateEvent().apply {
                            this.devId = devId.toString()
                            map?. let {
                                this.map = it
                            }
                        })
                    }

                    override fun onRemoved(devId: String) {
                        LogTools.debug(TAG, "onRemoved devId:$devId")
                    }

                    override fun onStatusChanged(devId: String, online: Boolean) {
                        LogTools.debug(TAG, "onStatusChanged devId:$devId online:$online")
                        // A null devId is replaced by an empty string. Removal, network and info
                        // updates are only logged.
                        EventBus.getDefault().post(OnDeviceStatusEvent().apply {
                            this.devId = devId?:""
                            this.isOnline = online
                        })
                    }

                    override fun onNetworkStatusChanged(devId: String, status: Boolean) {
                        LogTools.debug(TAG, "onNetworkStatusChanged devId:$devId status:$status")
                    }

                    override fun onDevInfoUpdate(devId: String) {
                        LogTools.debug(TAG, "onDevInfoUpdate devId:$devId")
                    }
                })
        }
    }

}
