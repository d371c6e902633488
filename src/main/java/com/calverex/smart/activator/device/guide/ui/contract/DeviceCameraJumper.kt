/*
 * Decides when to leave the camera QR-code pairing screen for the search result page. It moves on
 * either after the activation manager reports an active device or once the view model already
 * holds scanned devices. registerGoNextPage starts a 120-second activation with the view model's
 * SSID, password and token, and unregisterGoNextPage stops it. Both the success callback and
 * goNext lead into realGoNext, where an atomic flag lets only the first caller navigate.
 */
package com.calverex.smart.activator.device.guide.ui.contract

import android.content.Context
import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.sdk.bean.DeviceBean

import java.util.concurrent.atomic.AtomicBoolean

internal class DeviceCameraJumper(
    private val viewModel: CameraQrCodeViewModel,
) {

    /**
     * Set to true by the first call in realGoNext that gets through, and never reset here, so this
     * instance navigates at most once.
     */
    private val isActivatedOrStarted = AtomicBoolean(false)

    private var mIThingActiveManager: IThingActiveManager? = null
    
    /**
     * A null or empty SSID selects QC_NO_WIFI and any other SSID selects QC; currentLinkMode makes
     * the same choice as a ConfigModeEnum type for the router.
     */
    private val currentActiveMode: ThingDeviceActiveModeEnum
        get() {
            return if (TextUtils.isEmpty(viewModel.mSsid)) {
                ThingDeviceActiveModeEnum.QC_NO_WIFI
            } else {
                ThingDeviceActiveModeEnum.QC
            }
        }

    /**
     * Passes no device, so this navigates only when the view model already has scanned devices.
     */
    fun goNext(context: Context) {
        realGoNext(context)
    }

    fun registerGoNextPage(context: Context) {
        val map = HashMap<String, Any>()
        val params = HashMap<String, Any>()
        params["compensationDetection"] = true
        map["CFG_EXTENDS_ACTIVATOR_PARAMS"] = params

        val builder = ThingDeviceActiveBuilder()
            .setContext(context)
            .setSsid(viewModel.mSsid)
            .setPassword(viewModel.mPassword)
            .setToken(viewModel.mToken)
            .setActiveModel(currentActiveMode)
            .setTimeOut(120L)
            .setExtensions(map)
            .setListener(
                object : IThingDeviceActiveListener {

                    // Only success is handled, so find, bind, error and limit events never lead to
                    // navigation here.
                    override fun onFind(devId: String) {
                    }

                    override fun onBind(devId: String) {
                    }

                    override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    }

                    override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        realGoNext(context, deviceBean)
                    }
                }
            )

        // Each call makes a new manager and replaces the stored one, so unregisterGoNextPage stops
        // only the most recent one.
        mIThingActiveManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        mIThingActiveManager?.startActive(builder)
    }

    fun unregisterGoNextPage() {
        mIThingActiveManager?.stopActive()
    }

    private fun realGoNext(context: Context, deviceBean: DeviceBean? = null) {
        // Navigate to the result page only once
        if (deviceBean == null && viewModel.mScanDeviceList.isEmpty()) {
            return
        }
        // compareAndSet lets exactly one caller through, whether the activation callback or
        // goNext.
        if (!isActivatedOrStarted.compareAndSet(false, true)) {
            return
        }
        // A device from activation takes priority and opens the result by its id; otherwise the
        // scanned list is sent along with the Wi-Fi details and the same 120-second timeout.
        if (deviceBean != null) {
            RouterOperator.goToSearchResultByDevId(
                context,
                ArrayList<String>().apply {
                    add(deviceBean.devId)
                },
                false
            )
        } else if(viewModel.mScanDeviceList.isNotEmpty()) {
            RouterOperator.goToSearchResult(
                context,
                currentLinkMode,
                viewModel.mSsid,
                viewModel.mPassword,
                viewModel.mToken,
                timeOut = 120L,
                scanDeviceList = viewModel.mScanDeviceList,
                fromScan = false,
                sourceType = 2,
                source = "ipc_entrance"
            )
        }
    }

    val currentLinkMode: Int
        get() {
            return if (viewModel.mSsid.isNullOrEmpty()) {
                ConfigModeEnum.QC_NO_WIFI.type
            } else {
                ConfigModeEnum.QC.type
            }
        }

}
