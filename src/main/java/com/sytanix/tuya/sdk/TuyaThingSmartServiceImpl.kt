/*
 * Adapts the ThingHomeSdk to the app's IThingSmartService interface, and AutoService registers it
 * so callers reach it through that interface. Network pairing, BLE scanning and SDK login are
 * handed to TuyaSmartServiceHelper. The class itself keeps the shared state: deviceMap of live
 * device instances, the OTA service, its last fetched upgrade list and the current OTA listener.
 * Device calls such as getDpList and requestWifiSignal act only on devIds that registerDevListener
 * has put into deviceMap, and the OTA calls need getFirmwareUpgradeInfo to run first to create the
 * OTA service. SDK results are copied into the app's own beans and callbacks, and home add and
 * remove events go out on the EventBus.
 */
package com.sytanix.tuya.sdk

import android.app.Application
import com.google.auto.service.AutoService
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.bean.ProgressInfo
import com.sytanix.common.bean.ScanDevice
import com.sytanix.common.bean.SdkInfo
import com.sytanix.common.bean.UpgradeInfo
import com.sytanix.common.eventbus.AddDeviceEvent
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.utils.UserManager
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IOtaProgressCallback
import com.calverex.smart.sdk.api.IGetOtaInfoCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingOTAService
import com.calverex.smart.sdk.api.WifiSignalListener
import org.greenrobot.eventbus.EventBus

@AutoService(IThingSmartService::class)
class TuyaThingSmartServiceImpl : IThingSmartService {

    /**
     * Set only by a successful getFirmwareUpgradeInfo and read by startFirmwareUpgrade, so it
     * keeps the list from the last success even when a later fetch fails.
     */
    private var upgradeInfoBeans: List<UpgradeInfoBean>? = null
    /**
     * Replaced on every getFirmwareUpgradeInfo call before its result arrives. While it is null,
     * the upgrade, progress and OTA listener calls do nothing.
     */
    private var iThingOTAService: IThingOTAService? = null

    /**
     * Maps devId to the device instance made in registerDevListener. An entry gets
     * unRegisterDevListener and onDestroy whenever it is removed, replaced or cleared.
     */
    val deviceMap = hashMapOf<String, IThingDevice>()

    override fun init(application: Application, isDebug: Boolean) {
        TuyaSmartServiceHelper.init(application, isDebug)
    }

    override fun smartConfigNetwork(
        homeId: String,
        scanDevice: ScanDevice?,
        ssid: String,
        password: String,
        configType: Int,
        listener: IThingSmartService.OnSmartConfigNetworkListener,
    ) {
        TuyaSmartServiceHelper.smartConfigNetwork(
            homeId,
            scanDevice,
            ssid,
            password,
            configType,
            listener
        )
    }

    override fun stopSmartConfigNetwork(configType: Int) {
        TuyaSmartServiceHelper.stopSmartConfig(configType)
    }

    override fun startLeScan(bleScanResponse: IThingSmartService.BleScanResponse) {
        TuyaSmartServiceHelper.startLeScan(bleScanResponse)
    }

    override fun stopLeScan() {
        LogTools.debug("stopLeScan")
        TuyaSmartServiceHelper.stopLeScan()
    }

    override fun registerDevListener(
        homeId: String,
        devId: String,
        listener: IThingSmartService.IDevListener,
    ) {

        // toLong throws NumberFormatException for a non-numeric homeId. The device instance is
        // made only after the home detail loads. On error, only a log line is written: the
        // caller's listener gets no notice and deviceMap gets no entry.
        ThingHomeSdk.newHomeInstance(homeId.toLong())
            .getHomeDetail(object : IThingHomeResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    LogTools.debug("initHome errorCode:$errorCode errorMsg:$errorMsg homeId:$homeId")
                }

                override fun onSuccess(homeBean: HomeBean) {
                    val device = ThingHomeSdk.newDeviceInstance(devId)
                    // Registering the same devId again unregisters and destroys the earlier
                    // device instance before the entry is overwritten.
                    deviceMap[devId]?.let {
                        it.unRegisterDevListener()
                        it.onDestroy()
                    }
                    deviceMap[devId] = device
                    // Each SDK callback goes to the caller's listener unchanged, carrying the
                    // devId that the SDK reports.
                    device.registerDevListener(object : IDevListener {
                        override fun onDpUpdate(devId: String, dpStr: String) {
                            listener.onDpUpdate(devId, dpStr)
                        }

                        override fun onRemoved(devId: String) {
                            listener.onRemoved(devId)
                        }

                        override fun onStatusChanged(devId: String, online: Boolean) {
                            listener.onStatusChanged(devId, online)
                        }

                        override fun onNetworkStatusChanged(devId: String, status: Boolean) {
                            listener.onNetworkStatusChanged(devId, status)
                        }

                        override fun onDevInfoUpdate(devId: String) {
                            listener.onDevInfoUpdate(devId)
                        }
                    })
                    LogTools.debug("initHome homeBean:${AppBaseUtils.toJson(homeBean)} homeId:$homeId")

                    LogTools.debug("registerDevListener devId:$devId")

                }

            })
    }

    override fun unRegisterDevListenerAll() {
        // Each device is unregistered and destroyed before the map is cleared, so no SDK listener
        // outlives its entry.
        deviceMap.forEach {
            it.value.unRegisterDevListener()
            it.value.onDestroy()
            LogTools.debug("unRegisterDevListenerAll devId:$it")
        }
        deviceMap.clear()
    }

    /**
     * The entry is removed before it is released, so a second call for the same devId finds
     * nothing and only logs.
     */
    override fun unRegisterDevListener(devId: String) {
        deviceMap.remove(devId)?.let {
            it.unRegisterDevListener()
            it.onDestroy()
        }
        LogTools.debug("unRegisterDevListener devId:$devId")
    }

    /**
     * A single shared instance, so unRegisterHomeStatusListener hands the SDK the same object that
     * registerHomeStatusListener registered. The add and remove callbacks post events that carry
     * no devId, and the group and mesh callbacks do nothing.
     */
    private val homeStatusListener = object : IThingHomeStatusListener {

        override fun onDeviceRemoved(devId: String?) {
            LogTools.debug("onDeviceRemoved devId:$devId")
            EventBus.getDefault().post(DeleteDeviceEvent())
        }

        override fun onGroupRemoved(groupId: Long) {

        }

        override fun onMeshAdded(meshId: String?) {

        }

        override fun onGroupAdded(groupId: Long) {

        }

        override fun onDeviceAdded(devId: String?) {
            LogTools.debug("onDeviceAdded devId:$devId")
            EventBus.getDefault().post(AddDeviceEvent())
        }
    }

    /**
     * Does nothing when logged out. A homeId that parses to 0 is rejected before any home instance
     * is built.
     */
    override fun registerHomeStatusListener() {
        if (UserManager.instance.isLogin()) {
            if (UserManager.instance.homeId.toLong() == 0L) {
                LogTools.debug("registerHomeStatusListener homeId is 0")
                return
            }
            ThingHomeSdk.newHomeInstance(UserManager.instance.homeId.toLong())
                .registerHomeStatusListener(homeStatusListener)
        }
    }

    /**
     * Uses the same login and homeId checks as registerHomeStatusListener. homeId is read again
     * here, so it must still match the id used when registering for the same listener to be
     * removed from that home.
     */
    override fun unRegisterHomeStatusListener() {
        if (UserManager.instance.isLogin()) {
            if (UserManager.instance.homeId.toLong() == 0L) {
                LogTools.debug("unRegisterHomeStatusListener homeId is 0")
                return
            }
            ThingHomeSdk.newHomeInstance(UserManager.instance.homeId.toLong())
                .unRegisterHomeStatusListener(homeStatusListener)
        }
    }

    /**
     * When already logged in, success is reported at once. Otherwise the caller's callback goes to
     * the helper's login unchanged.
     */
    override fun preConfigNetwork(callback: IThingSmartService.IPreCallback) {
        if (ThingHomeSdk.getUserInstance().isLogin) {
            callback.onSuccess()
            LogTools.debug("preConfigNetwork isLogin")
        } else {
            TuyaSmartServiceHelper.tuyaLogin(callback)
        }
    }

    /**
     * Works like preConfigNetwork, except the login result is wrapped so each outcome is logged
     * after it is forwarded.
     */
    override fun preInitBeforeRegisterDevListener(callback: IThingSmartService.IPreCallback) {
        if (ThingHomeSdk.getUserInstance().isLogin) {
            LogTools.debug("preInitBeforeRegisterDevListener isLogin")
            callback.onSuccess()
        } else {
            TuyaSmartServiceHelper.tuyaLogin(object : IThingSmartService.IPreCallback {

                override fun onError(code: String, error: String) {
                    callback.onError(code, error)
                    LogTools.debug("preInitBeforeRegisterDevListener tuyaLogin code:$code error:$error")
                }

                override fun onSuccess() {
                    callback.onSuccess()
                    LogTools.debug("preInitBeforeRegisterDevListener success")
                }

            })
        }
    }

    override fun getDpList(
        devId: String,
        dpList: ArrayList<String>,
        getDpCallback: IThingSmartService.GetDpCallback,
    ) {
        // Uses the registered instance, so registerDevListener must have succeeded for this devId
        // first. With no entry, neither getDpCallback method is called.
        deviceMap[devId]?.getDpList(dpList, object : IResultCallback {
            override fun onError(code: String, error: String) {
                getDpCallback.onError(code, error)
            }

            override fun onSuccess() {
                getDpCallback.onSuccess()
            }
        })
    }

    override fun getDeviceInfo(
        devId: String?,
        callback: IThingSmartService.IDeviceInfoCallback,
    ) {
        // Reads the SDK's cached device data instead of asking the device. Only ip, mac and local
        // online state are copied, and null fields become "" or false; for example, a bean with a
        // null ip and a set mac gives a PSDevice with ip "".
        val detail = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        if (detail == null) {
            callback.onError("-1", "detail is null")
        } else {
            val psDevice = PSDevice(
                ip = detail.ip ?: "",
                mac = detail.mac ?: "",
            )
            psDevice.isLocalOnline = detail.isLocalOnline ?: false
            callback.onSuccess(psDevice)
        }
    }

    override fun getFirmwareUpgradeInfo(
        devId: String?,
        iGetOtaInfoCallback: IThingSmartService.IGetOtaInfoCallback?,
    ) {
        // The new OTA service replaces the old one at once, so later upgrade and progress calls
        // target this devId even before the info arrives.
        iThingOTAService = ThingHomeSdk.newOTAServiceInstance(devId)
        iThingOTAService?.getFirmwareUpgradeInfo(object : IGetOtaInfoCallback {
            override fun onSuccess(upgradeInfoBeans: List<UpgradeInfoBean>?) {
                // The raw SDK beans are kept because startFirmwareUpgrade passes SDK beans back to
                // the service, while the caller receives mapped UpgradeInfo copies.
                this@TuyaThingSmartServiceImpl.upgradeInfoBeans = upgradeInfoBeans
                val list = arrayListOf<UpgradeInfo>()
                upgradeInfoBeans?.forEach {
                    list.add(
                        UpgradeInfo(
                            upgradeStatus = it.upgradeStatus,
                            currentVersion = it.currentVersion,
                            type = it.type,
                            typeDesc = it.typeDesc,
                            version = it.version,
                            canUpgrade = it.canUpgrade,
                            remind = it.remind,
                        )
                    )
                    LogTools.debug(
                        "getFirmwareUpgradeInfo info:${it.desc} ${it.version} ${it.upgradeStatus} ${it.currentVersion} ${it.type} ${it.typeDesc} ${it.upgradeMode} ${it.upgradeType}"
                    )
                }
                // With a null bean list, the caller still gets onSuccess, with an empty list.
                iGetOtaInfoCallback?.onSuccess(list)
            }

            override fun onFailure(code: String?, error: String?) {
                LogTools.debug("getFirmwareUpgradeInfo code:$code error:$error")
                iGetOtaInfoCallback?.onFailure(code, error)
            }
        })
        LogTools.debug("getFirmwareUpgradeInfo iThingOTAService $iThingOTAService")
    }

    override fun startFirmwareUpgrade() {
        LogTools.debug("startFirmwareUpgrade $upgradeInfoBeans  $iThingOTAService")
        // Sends only the cached beans whose upgradeStatus equals 1; for example, statuses 1, 0, 1
        // pass two beans. Nothing happens when no list has been fetched, and a list in which every
        // bean is filtered out still reaches the SDK as an empty list.
        upgradeInfoBeans?.let {
            val upgrades = arrayListOf<UpgradeInfoBean>()
            it.forEach {
                if (it.upgradeStatus == 1) {
                    upgrades.add(it)
                }
            }
            LogTools.debug("startFirmwareUpgrade upgrades:$upgrades  $iThingOTAService")
            iThingOTAService?.startFirmwareUpgrade(upgrades)
        }
    }

    override fun getUpgradeProgress(iOtaProgressCallback: IThingSmartService.IOtaProgressCallback) {
        LogTools.debug("getUpgradeProgress $upgradeInfoBeans  $iThingOTAService")
        // Needs the OTA service from getFirmwareUpgradeInfo. Without it, neither callback runs.
        iThingOTAService?.getUpgradeProgress(object : IOtaProgressCallback {
            override fun onSuccess(progress: ThingDevUpgradeStatusBean) {
                LogTools.debug("getUpgradeProgress progress:$progress")
                iOtaProgressCallback.onSuccess(
                    ProgressInfo(
                        progress = progress.progress,
                        status = progress.status,
                        errorCode = progress.errorCode,
                        errorMsg = progress.errorMsg,
                    )
                )
            }

            override fun onFailure(code: String, error: String) {
                LogTools.debug("getUpgradeProgress code:$code error:$error")
                iOtaProgressCallback.onFailure(code, error)
            }
        })
    }

    /** The registered OTA listener; the SDK's listener tells it, so the SDK does not keep it. */
    private var devOTAListener: IThingSmartService.IDevOTAListener? = null

    /**
     * The listener is stored first, and the SDK wrapper reads the field on every event. If no OTA
     * service exists yet, only the field is set and no events arrive. Null status fields map to 0
     * or ""; for example, a null bean gives progress 0, status 0 and empty error texts.
     */
    override fun registerDevOTAListener(iDevOTAListener: IThingSmartService.IDevOTAListener) {
        devOTAListener = iDevOTAListener
        iThingOTAService?.registerDevOTAListener(object : IDevOTAListener {
            override fun firmwareUpgradeStatus(upgradeStatusBean: ThingDevUpgradeStatusBean?) {
                LogTools.debug("registerDevOTAListener:${AppBaseUtils.toJson(upgradeStatusBean)}")
                devOTAListener?.firmwareUpgradeStatus(
                    ProgressInfo(
                        progress = upgradeStatusBean?.progress ?: 0,
                        status = upgradeStatusBean?.status ?: 0,
                        errorCode = upgradeStatusBean?.errorCode ?: "",
                        errorMsg = upgradeStatusBean?.errorMsg ?: "",
                    )
                )
            }
        })
    }

    override fun unRegisterDevOTAListener(iDevOTAListener: IThingSmartService.IDevOTAListener) {
        // Compares by identity, so the field is cleared only for the same object that was
        // registered. The SDK-side wrapper stays registered and then finds a null field.
        if (devOTAListener === iDevOTAListener) {
            devOTAListener = null
        }
    }

    override fun requestWifiSignal(
        devId: String?,
        listener: IThingSmartService.WifiSignalListener,
    ) {
        // A null devId, or a devId with no deviceMap entry, means no request is made and the
        // listener is never called.
        devId?.let { deviceMap[it] }?.requestWifiSignal(object : WifiSignalListener {
            override fun onSignalValueFind(signal: String?) {
                LogTools.debug("requestWifiSignal:${signal}")
                listener.onSignalValueFind(signal)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                LogTools.debug("requestWifiSignal code:$errorCode error:$errorMsg")
                listener.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * Returns fixed values that are written into the code.
     */
    override fun getSdkInfo(): SdkInfo {
        return SdkInfo(
            versionName = "5.8.0",
            clientId = "YOUR_TUYA_APP_KEY"
        )
    }

    /**
     * Device listeners are released before logout. logout reports its result asynchronously, while
     * removeUser runs straight after the call without waiting for it. When no user is logged in,
     * only the final log line runs.
     */
    override fun release(tag: String) {
        if (ThingHomeSdk.getUserInstance().isLogin) {
            LogTools.debug("$tag login tuya logout release")
            unRegisterDevListenerAll()
            ThingHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                override fun onSuccess() {
                    LogTools.debug("$tag tuya logout success")
                }

                override fun onError(code: String?, error: String?) {
                    LogTools.debug("$tag tuya logout code:$code error:$error")
                }
            })
            ThingHomeSdk.getUserInstance().removeUser()
        }
        LogTools.debug("$tag tuya logout release")
    }

}
