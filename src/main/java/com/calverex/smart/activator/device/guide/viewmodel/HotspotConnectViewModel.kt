/*
 * Holds the inputs of a hotspot-based device setup (Wi-Fi name and password, token, uuid, link
 * mode, APN and static IP settings) and runs two optional background tasks for the screen.
 * startScanEnable may start a Bluetooth scan for single devices. The scan callback filters each
 * found or updated device by its supported activation modes and posts matches to scanDevice. The
 * key in mScanKey ties startScan to destroy, which stops a running scan, while scanFinish clears
 * it. getSecurityConfig_2 fetches a security configuration string into securityConfig, with
 * loadingLiveData set to true and then back to false around the request.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

class HotspotConnectViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TIMEOUT = 120L // 配网超时时间120s

    }
    private val TAG = "HotspotConnectViewModel"

    var ssid: String? = ""
    var pass: String? = ""

    var token: String? = ""
    var uuid: String? = ""
    var apnInfoActiveBean: ApnInfoActiveBean? = null
    var securityConfig: String? = ""
    var linkMode: ConfigModeEnum? = null
    val loadingLiveData = MutableLiveData<Boolean>()
    private val _mScanDevice = MutableLiveData<ThingActivatorScanDeviceBean>()
    val scanDevice = _mScanDevice
    private var mScanKey: ThingActivatorScanKey? = null
    var staticIPConfig: StaticIPConfig? = null

    /**
     * Built once, on first use from a scan callback; because it is never empty, the mode check in
     * both callbacks always applies.
     */
    private val mSearchSupportTypeList by lazy { supportTypeList() }
    var surplusTime: Long = TIMEOUT

    private fun checkScanBleEnable(): Boolean {

        // The packaged config value wins; the boolean resource of the same name only serves as its
        // default.
        val isApScanBleEnableV2 =
            PackConfig.getBoolean(
                "is_ap_scan_ble_enable_v2",
                ThingSdk.getApplication().resources.getBoolean(
                    R.bool.is_ap_scan_ble_enable_v2
                )
            )
        logi("is_ap_scan_ble_enable_v2 = $isApScanBleEnableV2")
        return isApScanBleEnableV2
    }

    private fun startScan() {
        // The returned key is the only handle destroy has to stop this scan.
        mScanKey = ThingActivatorCoreKit.getScanDeviceManager().startScan(ThingActivatorScanBuilder().apply {
            setContext(getApplication())
            scanTypeList = arrayListOf(ThingActivatorScanType.BLUETOOTH)
            blueScanDeviceTypeList = arrayListOf(ScanType.SINGLE)
            // TIMEOUT is in seconds, so 120 becomes 120000 ms here.
            millisTimeOut = TIMEOUT * 1000
        }, mScanDeviceCallback)
    }

    private val mScanDeviceCallback = object : ThingActivatorScanCallback {
        override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
            logd("deviceFound -------:  $deviceBean")
            // && binds tighter than ||, so a device is dropped when it shares no mode with the
            // supported list, or whenever it lists ZIGBEE_SUB. For example, [BLE_WIFI, ZIGBEE_SUB]
            // is dropped despite the overlap, while [MULT_MODE] is posted.
            if (mSearchSupportTypeList.isNotEmpty() &&
                deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList)
                    .isEmpty() ||

                deviceBean.supprotActivatorTypeList.contains(
                    ThingDeviceActiveModeEnum.ZIGBEE_SUB
                )
            ) return
            // postValue works from any thread; LiveData may deliver only the latest of several
            // quick posts.
            _mScanDevice.postValue(deviceBean)
        }

        override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {
            logd("deviceRepeat =======   $deviceBean")
        }

        // Updates pass the same mode filter as deviceFound before they are posted.
        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
            if (mSearchSupportTypeList.isNotEmpty() &&
                deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList)
                    .isEmpty() ||
                deviceBean.supprotActivatorTypeList.contains(
                    ThingDeviceActiveModeEnum.ZIGBEE_SUB
                )
            ) return
            _mScanDevice.postValue(deviceBean)
        }

        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
            logd("mScanDeviceCallback::scanFailure=$failureBean", TAG)
        }

        override fun scanFinish() {
            // Clearing the key after the scan ends keeps destroy from stopping a scan that is
            // already over.
            mScanKey = null

        }
    }

    private fun supportTypeList(): List<ThingDeviceActiveModeEnum> {
        val typeList = arrayListOf<ThingDeviceActiveModeEnum>(
            ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.MULT_MODE,
            ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
            ThingDeviceActiveModeEnum.BLE_CAT1,
        )
        return typeList
    }

    fun destroy() {
        // With no key, destroy does nothing, so a repeat call or a call before any scan has no
        // effect.
        if (mScanKey != null) {
            ThingActivatorCoreKit.getScanDeviceManager().stopScan(mScanKey)
            mScanKey = null
        }
    }

    fun startScanEnable() {
        // A null linkMode also passes this check, since only THING_4G_GW blocks the scan.
        if (checkScanBleEnable() && (linkMode != ConfigModeEnum.THING_4G_GW)) {
            startScan()
        }
    }

    fun getSecurityConfig_2() {
        // Both callbacks post false, so loading ends on success and on error alike.
        loadingLiveData.postValue(true)
        ThingActivatorCoreKit.getCommonBizOpt().getSecurityConfig(object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                logd("getSecurityConfig err: $errorMessage")
                loadingLiveData.postValue(false)
            }

            override fun onSuccess(result: String) {
                logd("getSecurityConfig onSuccess: $result")
                // On error this field keeps whatever value it held before.
                securityConfig = result
                loadingLiveData.postValue(false)
            }
        })
    }
}
