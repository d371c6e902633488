/*
 * Bridges the app's smart-service calls to ThingHomeSdk for SDK setup, account login, BLE scanning
 * and putting devices on the network. Callers run init first and then tuyaLogin.
 * smartConfigNetwork picks a path by configType: 1 is AP, 2 is EZ through the multi activator, 3
 * is BLE plus Wi-Fi and 4 is BLE only, and it fetches an activation token first except for type 4.
 * startLeScan wraps each device it finds in a ScanDevice whose extraData holds the scan bean as
 * JSON, which the BLE paths later parse back. The object keeps the last Wi-Fi activator and the
 * last BLE device uuid, so stopSmartConfig, given the same configType, can halt the run that was
 * started.
 */
package com.sytanix.tuya.sdk

import android.app.Application
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.bean.ScanDevice
import com.sytanix.common.utils.UserManager
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

object TuyaSmartServiceHelper {
    /**
     * Activator for configType 1 and 2. Each such start replaces it, and stopSmartConfig destroys
     * it. It is not reset to null afterwards, so a later stop for type 1 or 2 calls onDestroy on
     * the old instance again.
     */
    private var thingActivator: IThingActivator?=null
    /**
     * Uuid of the device in the latest BLE or BLE plus Wi-Fi run. The stop methods read only this
     * field, so a stop always targets the most recently started device, not any earlier one.
     */
    private var scanDeviceUUid:String = ""

    const val TAG = "TuyaSmart_"
    /**
     * The SDK calls in the other methods here depend on this setup, so it must run first, usually
     * once per process.
     */
    fun init(application: Application, isDebug: Boolean){
        ThingHomeSdk.init(application, appKey, appSerect)
        ThingHomeSdk.setDebugMode(isDebug)
    }

    /**
     * Results arrive asynchronously through listener. homeId must be a decimal number string,
     * because homeId.toLong() throws NumberFormatException otherwise; for type 4 that parse
     * happens later inside startConfigNetworkByBle.
     */
    fun smartConfigNetwork(homeId: String, scanDevice: ScanDevice? = null, ssid:String,password: String,configType:Int,listener: IThingSmartService.OnSmartConfigNetworkListener) {
        LogTools.debug(TAG,"homeId:${homeId}")
        LogTools.debug(TAG,"userData:${AppBaseUtils.toJson(UserManager.getInstance().userData)}")
        LogTools.debug(TAG,"tuya token:***")
        // BLE-only pairing takes no activation token, so the token request is skipped and
        // startConfigNetwork is called at once.
        if(configType == 4){
            startConfigNetwork(homeId, scanDevice,"",ssid, password,configType,listener)
        }else{
            ThingHomeSdk.getActivatorInstance().getActivatorToken(homeId.toLong(),object : IThingActivatorGetToken{
                override fun onSuccess(token:String) {
                    LogTools.debug(TAG,"start0 token:${token}")
                    startConfigNetwork(homeId, scanDevice,token,ssid, password,configType,listener)
                }

                override fun onFailure(code:String, error:String) {
                    LogTools.debug(TAG,"getActivatorToken0 code:${code} error:${error}")
                    // A failed token request ends the flow here; no activator is started, and
                    // stopSmartConfig has nothing new to stop.
                    listener.onError(code,error)
                }
            })
        }
    }

    /**
     * Reads the account type, country code, account and password from UserManager and reports
     * through callback exactly once, with success or with the SDK's error.
     */
    fun tuyaLogin(callback: IThingSmartService.IPreCallback){
        LogTools.debug(TAG,"tuyaLogin uuid:${UserManager.getInstance().userData?.uuid} tuya_account_type:${UserManager.getInstance().userData?.tuya_account_type}")
        LogTools.debug(TAG,"tuyaLogin password:***")
        LogTools.debug(TAG,"tuyaLogin countryCode:${UserManager.getInstance().countryCode}")
        val type:Int? = UserManager.getInstance().userData?.tuya_account_type
        // 1 means phone, 2 means email and 3 means uid login. For null or any other value no login
        // is attempted and the callback receives an error.
        when(type){
            1->{
                LogTools.debug(TAG,"tuyaLogin phone")
                ThingHomeSdk.getUserInstance().loginWithPhonePassword(UserManager.getInstance().countryCode,UserManager.getInstance().account,UserManager.getInstance().tuyaPassword,object :
                    ILoginCallback {
                    override fun onSuccess(user: User?) {
                        LogTools.debug(TAG,"loginWithPhonePassword success")
                        callback.onSuccess()
                    }

                    override fun onError(code: String, error: String) {
                        LogTools.debug(TAG,"loginWithPhonePassword code:${code} error:${error}")
                        callback.onError(code, error)
                    }
                })

            }
            2->{
                LogTools.debug(TAG,"tuyaLogin email")
                ThingHomeSdk.getUserInstance().loginWithEmail(UserManager.getInstance().countryCode,UserManager.getInstance().account,UserManager.getInstance().tuyaPassword,object :
                    ILoginCallback {
                    override fun onSuccess(user: User?) {
                        LogTools.debug(TAG,"loginWithEmail success")
                        callback.onSuccess()
                    }

                    override fun onError(code: String, error: String) {
                        LogTools.debug(TAG,"loginWithEmail code:${code} error:${error}")
                        callback.onError(code, error)
                    }
                })
            }
            3->{
                LogTools.debug(TAG,"tuyaLogin uuid")
                // If userData is null, an empty uid is sent and the SDK decides the outcome.
                ThingHomeSdk.getUserInstance().loginOrRegisterWithUid(UserManager.getInstance().countryCode,UserManager.getInstance().userData?.uuid ?: "",UserManager.getInstance().tuyaPassword,object :
                    ILoginCallback {
                    override fun onSuccess(user: User?) {
                        LogTools.debug(TAG,"loginWithUUid success")
                        callback.onSuccess()
                    }

                    override fun onError(code: String, error: String) {
                        LogTools.debug(TAG,"loginWithUuid code:${code} error:${error}")
                        callback.onError(code, error)
                    }
                })
            }
            else->{
                LogTools.debug(TAG,"tuyaLogin unsupported account type:${type}")
                callback.onError("", "unsupported tuya account type:${type}")
            }
        }

    }

    /**
     * Maps SDK fields onto the app model: devId becomes otherUuid and iconUrl becomes pictureUrl.
     * uuid is set after construction, not through the constructor.
     */
    internal fun tuyaDeviceToPSDevice(deviceBean: DeviceBean): PSDevice {
        val device = PSDevice(
            name = deviceBean.name,
            online = deviceBean.isOnline,
            otherUuid = deviceBean.devId,
            pictureUrl = deviceBean.iconUrl,
        )
        device.uuid = deviceBean.uuid
        return device
    }



    /**
     * Only 1 selects AP mode; every other value, including 2, 3 and unknown ones, yields EZ. For
     * example, 7 maps to THING_EZ.
     */
    private fun getConfigMode(configType: Int) : ActivatorModelEnum {
        return when(configType){
            1->{
                ActivatorModelEnum.THING_AP
            }
            2->{
                ActivatorModelEnum.THING_EZ
            }
            3->{
                ActivatorModelEnum.THING_EZ
            }
            else->{
                ActivatorModelEnum.THING_EZ
            }
        }
    }

    /**
     * Types 1 and 2 go through the ActivatorBuilder block, and types 3 and 4 go through the when
     * below. scanDevice must be non-null for 3 and 4, or the !! throws NullPointerException. Any
     * other configType starts nothing and never calls listener.
     */
    internal fun startConfigNetwork(
        homeId: String,
        scanDevice: ScanDevice? = null,
        token: String,
        ssid: String,
        password: String,
        configType: Int,
        listener: IThingSmartService.OnSmartConfigNetworkListener
    ) {
        LogTools.debug(TAG,"startConfigNetwork configType:${configType}")
        if (configType == 1 || configType == 2) {
            val builder = ActivatorBuilder().setSsid(ssid)
                .setContext(AppContext.getInstance().context)
                .setPassword(password)
                .setActivatorModel(getConfigMode(configType))
                .setTimeOut(100)
                .setToken(token)
                .setListener(object : IThingSmartActivatorListener{
                override fun onError(errorCode: String?, errorMsg: String?) {
                    LogTools.debug(TAG,"ActivatorListener error:${errorMsg}")
                    // A null code or message reaches listener as the text "null", since toString
                    // on a null reference gives that.
                    listener.onError(errorCode.toString(), errorMsg.toString())
                }


                override fun onActiveSuccess(devResp: DeviceBean?) {
                    LogTools.debug(TAG,"devResp:${AppBaseUtils.toJson(devResp)}")
                    // A null device result is only logged, so listener gets neither success nor
                    // error in that case.
                    if(devResp != null){
                        listener.onConfigSuccess(
                            tuyaDeviceToPSDevice(devResp)
                        )
                    }
                }

                override fun onStep(step: String?, data: Any?) {
                    LogTools.debug(TAG,"step:${step}")
                }

            })
            // Storing the activator before start lets stopSmartConfig destroy this exact instance
            // later.
            if(configType == 1){
                thingActivator = ThingHomeSdk.getActivatorInstance().newActivator(builder)
                thingActivator?.start()
            }else if(configType == 2){
                thingActivator = ThingHomeSdk.getActivatorInstance().newMultiActivator(builder)
                thingActivator?.start()
            }
        }

        when(configType){
            4->{
                startConfigNetworkByBle(homeId, scanDevice!!, listener)
            }
            3->{
                startConfigNetworkByBleWifi(homeId, token, scanDevice!!,ssid,password, listener)
            }
        }
    }

    /**
     * Must receive the configType used to start. Types 1 and 2 destroy the stored activator, while
     * 3 and 4 stop by the stored uuid; any other value does nothing.
     */
    fun stopSmartConfig(configType: Int){
        LogTools.debug(TAG,"stopSmartConfig configType:${configType}")
        when(configType){
            1->{
                thingActivator?.onDestroy()
            }
            2->{
                thingActivator?.onDestroy()
            }
            3->{
                stopConfigNetworkByBleWifi()
            }
            4->{
                stopConfigNetworkByBle()
            }
        }
    }

    /**
     * Scans for up to 60000 ms for single-mode and SIG mesh devices. Each device found triggers a
     * product lookup, and only lookups that return a productId reach bleScanResponse. Null results
     * and errors are only logged, so the response may receive nothing at all.
     */
    fun startLeScan(bleScanResponse: IThingSmartService.BleScanResponse) {
        val leScanSetting = LeScanSetting.Builder()
            .setTimeout(60000)
            .addScanType(ScanType.SINGLE)
            .addScanType(ScanType.SIG_MESH)
            .build()

        ThingHomeSdk.getBleOperator().startLeScan(leScanSetting){
            LogTools.debug(TAG,"startLeScan ScanDevice is ${AppBaseUtils.toJson(it)}")
            ThingHomeSdk.getActivatorInstance().getActivatorDeviceInfo(it.productId, it.uuid, it.mac, object :IThingDataCallback<ConfigProductInfoBean>{
                override fun onSuccess(result: ConfigProductInfoBean?) {
                    if(result != null && result.productId != null){
                        LogTools.debug(TAG,"getActivatorDeviceInfo result is ${AppBaseUtils.toJson(result)}")
                        bleScanResponse.onResult(ScanDevice().apply {
                            id = it.id
                            data = it.data
                            mac = it.mac
                            flag = it.flag
                            configType = it.configType
                            name = it.name
                            productId = it.productId
                            isbind = it.isbind
                            uuid = it.uuid
                            address = it.address
                            product = ProductModel(result.productId?.toString(), result.name, result.icon)
                            // The whole scan bean is kept as JSON so that the BLE configuration
                            // paths can rebuild a ScanDeviceBean from it.
                            extraData = AppBaseUtils.toJson(it) ?: ""
                        })
                    }else{
                        LogTools.debug(TAG,"getActivatorDeviceInfo result is null")
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    LogTools.debug(TAG,"getActivatorDeviceInfo result is error:${errorMessage}")
                }

            })
        }
    }

    fun stopLeScan(){
        ThingHomeSdk.getBleOperator().stopLeScan()
    }

    /**
     * Expects a ScanDevice produced by startLeScan. If extraData does not parse into a
     * ScanDeviceBean, the !! throws before anything starts.
     */
    private fun startConfigNetworkByBle(
        homeId: String,
        scanDevice: ScanDevice,
        listener: IThingSmartService.OnSmartConfigNetworkListener
    ) {
        val d = AppBaseUtils.fromJson(scanDevice.extraData,ScanDeviceBean::class.java)!!
        val bleBean = BleActivatorBean(d)
        bleBean.homeId = homeId.toLong()
        bleBean.address = d.address
        bleBean.deviceType = d.deviceType
        bleBean.uuid = d.uuid
        bleBean.productId = d.productId
        // Reads bit 2 of flag. For example, flag 5 (binary 101) shifted right by 2 gives 1, and 1
        // and 1 is 1, so isShare is true; flag 3 gives 0, so isShare is false.
        bleBean.isShare = ((d.flag shr 2) and 0x1) == 1
        // Saved before starting so that stopConfigNetworkByBle can cancel this device while
        // pairing is still running.
        scanDeviceUUid = d.uuid
        ThingHomeSdk.getActivator().newBleActivator().startActivator(bleBean,object :IBleActivatorListener{
            override fun onSuccess(devResp: DeviceBean) {
                LogTools.debug(TAG,"startConfigNetworkByBle devResp:${AppBaseUtils.toJson(devResp)}")
                listener.onConfigSuccess(
                    tuyaDeviceToPSDevice(devResp)
                )
            }

            override fun onFailure(code: Int, msg: String, handle: Any) {
                LogTools.debug(TAG,"startConfigNetworkByBle error:${msg}")

                listener.onError(code.toString(), msg.toString())
            }
        })
    }

    private fun stopConfigNetworkByBle() {
        ThingHomeSdk.getBleManager().stopBleConfig(scanDeviceUUid)
        LogTools.debug(TAG,"stopConfigNetworkByBle uuid:${scanDeviceUUid}")
    }

    private fun startConfigNetworkByBleWifi(
        homeId: String,
        token: String,
        scanDevice: ScanDevice,
        ssid: String,
        password: String,
        listener: IThingSmartService.OnSmartConfigNetworkListener
    ) {
        // As in the BLE-only path, this depends on extraData written by startLeScan, and the !!
        // throws if it does not parse.
        val d = AppBaseUtils.fromJson<ScanDeviceBean>(scanDevice.extraData,ScanDeviceBean::class.java)!!
        val multiModeActivatorBean = MultiModeActivatorBean(d)
        multiModeActivatorBean.deviceType = d.deviceType
        multiModeActivatorBean.uuid = d.uuid
        multiModeActivatorBean.address = d.address
        multiModeActivatorBean.mac = d.mac
        multiModeActivatorBean.ssid = ssid
        multiModeActivatorBean.pwd = password
        multiModeActivatorBean.token = token
        multiModeActivatorBean.homeId = homeId.toLong()
        // The timeout field is set to 120000 here.
        multiModeActivatorBean.timeout = 120000
        scanDeviceUUid = d.uuid
        ThingHomeSdk.getActivator().newMultiModeActivator().startActivator(multiModeActivatorBean,object :
            IMultiModeActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean?) {
                LogTools.debug(TAG,"startConfigNetworkByBleWifi devResp:${AppBaseUtils.toJson(deviceBean)}")
                if(deviceBean != null){
                    listener.onConfigSuccess(
                        tuyaDeviceToPSDevice(deviceBean)
                    )
                }
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                LogTools.debug(TAG,"startConfigNetworkByBleWifi error:${msg}")

                listener.onError(code.toString(), msg.toString())
            }

        })
    }

    private fun stopConfigNetworkByBleWifi() {
        // Stopping goes through a new multi-mode activator instance keyed only by the saved uuid,
        // not through the instance that started the run.
        ThingHomeSdk.getActivator().newMultiModeActivator().stopActivator(scanDeviceUUid)
        LogTools.debug(TAG,"stopConfigNetworkByBleWifi uuid:${scanDeviceUUid}")
    }

    // SDK 版本号
    const val SDK_VERSION = "5.8.0"

    const val appKey = "YOUR_APP_KEY"
    const val appSerect = "YOUR_APP_SECRET"
}
