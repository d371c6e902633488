/*
 * Builds the collector that receives each device found by the search flow. It drops devices that
 * have already succeeded or are already listed, and adds the rest to the view. The state a new
 * device gets depends on whether the start-all mode is on and whether Wi-Fi credentials are
 * available. While the Wi-Fi input has not been shown, a Wi-Fi device without credentials opens
 * that input and is stored in needWifiDevice. Every device that is not dropped ends with a call to
 * goNextDeviceActivate.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.util.i

import kotlinx.coroutines.flow.FlowCollector

internal fun SearchDeviceListPresenter.startObserver4Collector() = FlowCollector<ThingDisplayActiveBean> { it ->
    if (!successUuidList.isNullOrEmpty() && successUuidList.contains(it.uniqueId) == true) {
        i("current device is already success in list!!! skip logic, successId:${it.uniqueId}")
        return@FlowCollector Unit
    }

    val deviceList = mView.allData
    // Matching uses TextUtils.equals on uniqueId, so two null ids also count as the same device.
    if (!deviceList.isNullOrEmpty()) {
        // 是否为同一设备
        val sameDevice = deviceList.any { allDeviceBean ->
            TextUtils.equals(allDeviceBean.uniqueId, it.uniqueId)
        }
        if (sameDevice) {
            i("current device is same device in list , ${it.deviceName} , ${it.uniqueId}")
            return@FlowCollector Unit
        }
    }
    i("presenter --- mSearchActiveViewModel find device : ${it.deviceName},id : ${it.uniqueId}")
    if (isStartAllDevice) {
        if (it.isNeedWifiDevice) {
            if (hasWifiInfo()) {
                it.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                mView.findDevice(it)
            } else {
                // Without credentials, a multi-mode device can still go ahead if the user chose
                // skip.
                if (it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && mView.isClickSkip) {
                    it.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                    mView.findDevice(it)
                } else if (isShowedWifiInput) {
                    mView.findDevice(it)
                    // The device is listed, but it is marked as in process only while a search is
                    // running and the SSID list has not yet been queried for display.
                    if (isDeviceSearchingNow() && !hasQueriedSsidListShow) {
                        it.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                    }
                } else {
                    mView.findDevice(it)
                    needWifiDevice = it
                    openWifiInput(
                        it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                        it.scanDeviceBean.isSupport5G
                    )
                }
            }
        } else {
            it.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
            mView.findDevice(it)
        }
    } else {
        // When start-all is off, the device is listed without any change to its state.
        mView.findDevice(it)
    }
    // Runs for every device that was not dropped, whichever branch set its state.
    goNextDeviceActivate()
}
