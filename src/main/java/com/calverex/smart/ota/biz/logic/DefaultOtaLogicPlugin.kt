/*
 * Per-device OTA plugin that forwards most operations to an IThingOTAService obtained from
 * OtaServiceManager at construction, wrapping callbacks in adapter classes. When no service is
 * available, those calls do nothing and their callbacks are never invoked. Firmware-list requests
 * for directly connected AP devices take their own path through DefaultLocalConnectionCache. A
 * locally online device is answered from the cache; otherwise the cloud is queried with the cached
 * version and channel, and the first result is cached. Status updates reach the listener only
 * after setOtaStatusListener registers the SDK listener, and only for events whose device id
 * matches this plugin's.
 */
package com.calverex.smart.ota.biz.logic

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.ble.core.manager.ResultLogUtils
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ota.biz.cache.DefaultLocalConnectionCache
import com.calverex.smart.ota.biz.manager.OtaServiceManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.ThingOtaSdkProxy
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingOTAService
import java.util.ArrayList
import java.util.HashMap
import logging.DebugLogger

class DefaultOtaLogicPlugin constructor(private val devId: String) : IOtaLogicPlugin {
    private var mOtaStatusCallback: IOtaStatusListener? = null

    /**
     * Events whose devId differs from this plugin's are ignored. Matching events are dropped while
     * no status listener has been set.
     */
    private val mThingSDKDevOtaListener = IDevOTAListener {
        L.i(TAG, "registerDevOTAListener, upgrade status changed: ${it.status}")
        if (TextUtils.equals(devId, it.devId)) {
            mOtaStatusCallback?.onStatusChanged(it.status.status, it.firmwareType, it.devId, it)
        }
    }
    private var mIThingOTAService: IThingOTAService? = null


    override fun onDestroy() {
        L.d(TAG, "destory")
        // Releases the manager's state for this device first, then the service instance obtained
        // in init.
        OtaServiceManager.getInstance().destroy(devId)
        mIThingOTAService?.onDestroy()
    }

    override fun getFirmwareList(callback: IThingDataCallback<List<UpgradeInfoBean>>?) {
        // AP direct devices never use the service's plain firmware-info call; they are answered
        // through the local cache path.
        if (isApDirectDev(devId)) {
            getLocalConnectionDevFirmwareList(devId, callback)
            return
        }
        mIThingOTAService?.getFirmwareUpgradeInfo(FirmwareListCallback(callback))
    }

    private fun getLocalConnectionDevFirmwareList(
        devId: String,
        callback: IThingDataCallback<List<UpgradeInfoBean>>?
    ) {
        val bean = ThingOtaSdkProxy.getDeviceBean(devId) ?: return
        val cache = DefaultLocalConnectionCache()
        val firmwareInfo = cache.getFirmwareInfo(devId)

        // With no cached record, or one with an empty current version, the method returns without
        // calling the callback, so the caller gets neither success nor error.
        if (firmwareInfo == null || TextUtils.isEmpty(firmwareInfo.currentVersion)) {
            L.w(TAG, "Cannot find local firmware info.")
            return
        }
        val version = firmwareInfo.currentVersion
        val channel = firmwareInfo.type
        DebugLogger.logConcat(channel, "Direct AP dev local current version: ", version, ", channel: ", TAG)
        // The device is not reachable locally, so the cloud is asked, with the cached values
        // passed as extra args. For example, version "2.1.0" and type 0 become versions="2.1.0"
        // and types="0".
        if (!bean.isLocalOnline) {
            val extArgsMap = HashMap<String, String>(2)
            extArgsMap["versions"] = version
            extArgsMap["types"] = channel.toString()

            // This calls the two-argument overload, which goes straight to the service, so it does
            // not loop back into the AP branch.
            getFirmwareList(extArgsMap ,object : IThingDataCallback<List<UpgradeInfoBean>> {
                override fun onSuccess(result: List<UpgradeInfoBean>?) {
                    if (!result.isNullOrEmpty()) {
                        // Only the first returned entry is stored, and setFirmwareInfo keeps the
                        // cached version and channel on it.
                        cache.setFirmwareInfo(devId, result.first() as FirmwareUpgradeInfoBean)
                    }
                    ResultLogUtils.logResult(
                        "Cloud fetch ipc dev firmware info succeed, result: ",
                        TAG,
                        result
                    )
                    callback?.onSuccess(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
        } else {
            // The device is reachable locally, so the cached record itself is returned as a
            // one-element list, with no cloud call. A null callback gets nothing.
            if (callback != null) {
                val resultData = ArrayList<UpgradeInfoBean>(1)
                resultData.add(firmwareInfo)
                L.i(
                    TAG,
                    "Local fetch ipc dev firmware info succeed, result: ${JSON.toJSONString(resultData.first())}"
                )
                callback.onSuccess(resultData)
            }
        }
    }

    override fun getLocalDevFirmwareInfo(callback: IThingDataCallback<List<UpgradeInfoBean>>?) {
        mIThingOTAService?.getDeviceLocalFirmwareInfo(LocalFirmwareInfoCallback(callback))
    }

    override fun getOtaProgress(callback: IThingDataCallback<ThingDevUpgradeStatusBean>?) {
        mIThingOTAService?.getUpgradeProgress(OtaProgressCallback(callback))
    }

    override fun startUpgrade(firmwareList: List<UpgradeInfoBean?>?) {
        mIThingOTAService?.startFirmwareUpgrade(firmwareList)
    }

    override fun cancelUpgrade() {
    }

    override fun startBatchOta(devIdList: List<String?>, callback: IThingResultCallback<BatchFirmwareConfirmInfo?>) {
        mIThingOTAService?.startBatchFirmwareUpgrade(devIdList, callback)
    }


    override fun continueUpgrade(isContinue: Boolean) {
        mIThingOTAService?.confirmWarningUpgradeTask(devId, isContinue)
    }

    override fun cancelWaking(type: Int, callback: IResultCallback) {
        mIThingOTAService?.cancelFirmwareUpgrade(type, callback)
    }

    override fun checkBatchOta(callback: IThingDataCallback<FirmwareCheckResult?>) {
        mIThingOTAService?.checkBatchFirmwareUpgradeInfo(CheckBatchOtaCallback(callback))
    }

    override fun switchAutoUpgradeStatus(value: Boolean, callback: IResultCallback?) {
        // The service takes the switch as an int: 1 for on and 0 for off.
        mIThingOTAService?.changeAutoUpgradeSwitchState(if (value) 1 else 0, AutoUpgradeSwitchCallback(callback))
    }

    override fun getAutoUpgradeStatus(callback: IThingDataCallback<Boolean>?) {
        mIThingOTAService?.getAutoUpgradeSwitchState(AutoUpgradeStatusCallback(callback))
    }

    override fun checkSupportUpgrade(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult {
        val upgradeInfo = UpgradeInfoCheckResult()
        // When a service exists, its pre-check result is returned directly. The empty
        // UpgradeInfoCheckResult is returned only when there is no service.
        mIThingOTAService?.apply {
            return@checkSupportUpgrade this.preCheckDeviceCanBeUpgrade(upgradeInfoBeans)
        }

        return upgradeInfo
    }

    override fun setOtaStatusListener(listener: IOtaStatusListener) {
        // Each call replaces the stored listener and registers the SDK listener with the manager
        // again for this device.
        mOtaStatusCallback = listener
        OtaServiceManager.getInstance().addDevOTAListener(devId, mThingSDKDevOtaListener)
    }

    override fun getFirmwareList(
        extArgs: Map<String, String>?,
        callback: IThingDataCallback<List<UpgradeInfoBean>>?
    ) {
        mIThingOTAService?.getFirmwareUpgradeInfo(extArgs,FirmwareListExtCallback(callback))
    }

    private fun isApDirectDev(devId: String): Boolean {
        val deviceBean = ThingOtaSdkProxy.getDeviceBean(devId)
        // The flag counts only when the meta map exists and holds a non-null entry for this key;
        // otherwise the device is not treated as direct. The entry is cast to Boolean.
        if (deviceBean != null && deviceBean.meta != null && deviceBean.meta["isSupportDirectlyDevice"] != null) {
            return deviceBean.meta["isSupportDirectlyDevice"] as Boolean
        }
        return false
    }

    companion object {
        private const val TAG = "firmware_ota_DefaultOtaLogic"
    }

    /**
     * Property initializers and init blocks run in textual order. This block therefore runs after
     * mIThingOTAService is set to null above, and its assignment is the one that holds.
     */
    init {
        // 服务初始化
        mIThingOTAService = OtaServiceManager.getInstance().getOtaService(devId)
    }
}
