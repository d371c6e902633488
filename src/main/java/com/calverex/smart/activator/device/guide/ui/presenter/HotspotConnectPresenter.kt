/*
 * Reports whether any nearby Wi-Fi access point is suitable for pairing, based on the most recent
 * scan. initScan restarts a scan and keeps only the latest successful result list. ignoreBuried
 * reads that stored list and uploads a 0, 1 or 2 event value. Calling ignoreBuried before any scan
 * succeeds reports 2.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.api.IThingDataCallback

class HotspotConnectPresenter {
    companion object {
        private const val TAG = "HotspotConnectPresenter"
    }

    /**
     * Latest successful scan result. It stays null until the first onSuccess, and a failed scan
     * leaves the previous list in place.
     */
    private var mScanBeanList: List<WifiScanBean>? = null

    fun ignoreBuried() {
        logd("buried", TAG)
        // This is null when no scan has succeeded. An empty list makes any() return false, so an
        // empty scan reports 0 rather than 2.
        val isSuitable = mScanBeanList?.any { it ->
            BindDeviceUtils.isSuitableAP(
                ThingBaseSdk.getApplication(),
                it.ssid
            )
        }
        // 2: no scan result yet
        ThingActivatorEventPointsUploadKit.getInstance()
            .apPageApInAroundWifi(if (isSuitable == null) 2 else if (isSuitable) 1 else 0)
    }

    /**
     * wifi扫描
     */
    fun initScan() {
        // Stops any running scan first, so only the new scan's callback goes on updating the
        // stored list.
        WifiScanHelper.getInstance().stopScan()
        WifiScanHelper.getInstance()
            .startScanWithType(
                ThingBaseSdk.getApplication().applicationContext,
                4,
                object : IThingDataCallback<List<WifiScanBean>> {
                    override fun onSuccess(result: List<WifiScanBean>) {
                        // Replaces the previous list completely rather than merging with it.
                        mScanBeanList = result
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logi("errorCode $errorCode / errorMsg = $errorMsg", TAG)
                    }
                })
    }

}
