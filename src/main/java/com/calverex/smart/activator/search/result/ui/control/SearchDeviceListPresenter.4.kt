package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.w
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SearchDeviceListPresenter {
    internal val mContext: Context
    internal val mView: ISearchDeviceListView
    internal val mSearchActiveViewModel: SearchActiveViewModel

    private var mMatterGwId: String? = null
    private var isAlreadyShowedMatterThreadGw = false
    private var hasQueriedSsidList = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later auto-bind launches
     * still run; uncaught errors are only logged here.
     */
    private val autoBindLogicScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() +
                CoroutineExceptionHandler { context, throwable ->
                    e("Caught $throwable ,handle your exception")
                }
    )

    internal var isShowedWifiInput = false

    /**
     * Runs when leaving the result list. Successfully activated sub devices are removed one by
     * one, other successful devices are reset in one call by token, and then the screen closes,
     * possibly after routing elsewhere or auto-binding sub devices to a gateway.
     */
    private fun handleExitLogic(isOpenPanel: Boolean) {
        // 其他子设备重置
        mView.allAvailableData
            .filter { it.isAddible() }
            .filter { it.isAlreadyActiveSuccess() }
            .filter { it.isSupport(ThingDeviceActiveModeEnum.SUB) }
            .forEach {
                d("sub device reset ： ${it.scanDeviceBean.name}")
                ThingActivatorCoreKit.getActiveManager().removeSubDevice(it.scanDeviceBean)
            }
        val uuidList = mView.allAvailableData
            .filter { it.isAddible() }
            .filter { it.isAlreadyActiveSuccess() }
            .filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) }
            .map { it.scanDeviceBean.uniqueId }
        if (!TextUtils.isEmpty(mView.token)) {
            // The reset needs the pairing token, so non-sub devices are left as they are when the
            // token is empty.
            ThingActivatorCoreKit.getActiveManager().resetDeviceList(listOf(mView.token!!), uuidList)
        }

        if (SDKOperateManager.isTourist()) {
            // A guest whose devices failed with either bind error is sent to complete account
            // information, and the panel is never opened.
            if (mView.allData.filter {
                    it.errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND" || it.errorCode == "DEVICE_ALREADY_BIND"
                }.isNotEmpty()) {
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        mContext,
                        "complete_user_information"
                    )
                )
                finishActivity(false)
                return
            }
        }
        if (isAutoBindSubDevice2Gateway()) {
            ProgressUtils.showLoadingViewFullPage(mContext)
            val allDevList = SDKOperateManager.getDeviceList()
            // Same sub-device rule as in isAutoBindSubDevice2Gateway, but applied to every device
            // in the list, not only this session's successes.
            val allSubDeviceList = allDevList
                .filter { it.isSigMesh || it.isBeacon }
                .filter { it.parentDevId.isNullOrEmpty() && it.protocolAttribute <= 0L }
                .map { it.devId }
            logi("all sub device list = $allSubDeviceList")

            val bluSubDeviceList = allDevList.filter { it.isSubBleDevice() }
                .map { it.devId }
            logi("single ble sub device list = $bluSubDeviceList")
            if (allSubDeviceList.isEmpty() && bluSubDeviceList.isEmpty()) {
                finishActivity(isOpenPanel)
            } else {
                // This handler overrides the scope's logging one, so any failure while loading
                // gateways still closes the screen instead of leaving the full-page loading view
                // up.
                autoBindLogicScope.launch(CoroutineExceptionHandler { _, _ ->
                    finishActivity(isOpenPanel)
                }) {
                    val gatewayList = getSupportAutoBindGatewayList()
                    if (gatewayList.isNullOrEmpty()) {
                        finishActivity(isOpenPanel)
                    } else {
                        // Auto-binding runs only for exactly one gateway with no single-BLE sub
                        // devices; every other case opens the mini program instead.
                        if (bluSubDeviceList.isNotEmpty().or(gatewayList.size > 1)) {
                            UrlRouter.execute(mContext, getMiniProgramPath())
                            finishActivity(false)
                        } else {
                            // The count must fit the gateway's blu limit, e.g. a limit of 10 with
                            // 12 unbound devices goes to the mini program.
                            if (gatewayList[0].subMaximum.blu >= allSubDeviceList.size) {
                                autoBind(
                                    gatewayList[0].gwId,
                                    allSubDeviceList,
                                    isOpenPanel
                                )
                            } else {
                                UrlRouter.execute(mContext, getMiniProgramPath())
                                finishActivity(false)
                            }
                        }
                    }
                }
            }
        } else {
            finishActivity(isOpenPanel)
        }
    }

    private fun hasDeviceActiveNow(): Boolean {
        mView.allData.filter { !it.isFailure() }.forEach {
            if (it.isASyncDevice && it.isActiving) {
                logi("hasDeviceActiveNow --- ${it.deviceName}")
                return true
            }
        }
        return false
    }

    private fun hasDeviceActiveNowWithoutMulti(): Boolean {
        mView.allData.forEach {
            // Failed entries are not filtered out here, while multi-mode devices are ignored.
            if (it.isASyncDevice && it.isActiving && !it.isMultiModeDevice) {
                return true
            }
        }
        return false
    }

    internal fun hasWifiInfo(): Boolean {
        // Static IP BLE pairing counts as having Wi-Fi info even when no SSID is set.
        return if (mSearchActiveViewModel.getLinkmode() == ConfigModeEnum.STATIC_IP_BLE.type) {
            //静态 IP 蓝牙配网 需要
            true
        } else {
            !TextUtils.isEmpty(mView.wifiName())
        }
    }

    private fun isAutoBindSubDevice2Gateway(): Boolean {
        if (!PackConfig.getBoolean(
                "is_gateway_binding_after_activate",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_gateway_binding_after_activate)
            )
        ) {
            logi("dynmic switch is_gateway_binding_after_activate is false!!!")
            return false
        }
        val successIds = mView.successData.map {
            it.successDevId
        }
        // With no successful device this session, auto-bind is skipped even if older unbound
        // devices exist.
        if (successIds.isEmpty()) {
            logw("autoBindSubDevice2Gateway --- successIds is null")
            return false
        }
        val currentSubDeviceList = mSearchActiveViewModel.getSuccessDeviceBeanMap().filterValues {
            ((it.isSigMesh || it.isBeacon) && it.parentDevId.isNullOrEmpty() && it.protocolAttribute <= 0L) ||
                    it.isSubBleDevice()
        }.keys.toList()
        logi("currentSubDeviceList = $currentSubDeviceList")

        val currentGatewayList = mSearchActiveViewModel.getSuccessDeviceBeanMap().filterValues {
            it.hasConfigSigMesh() || it.hasConfigBeacon()
        }.keys.toList()
        logi("currentGatewayList = $currentGatewayList")

        // A newly added gateway or a newly added unbound sub device is enough to trigger
        // auto-binding.
        return currentGatewayList.isNotEmpty() || currentSubDeviceList.isNotEmpty()
    }

    internal fun isDeviceSearchingNow(): Boolean {
        mView.allData.filter { !it.isFailure() }.forEach {
            if (it.isLoading) {
                return true
            }
        }
        return false
    }

    private fun ThingDisplayActiveBean.isNeedShowGatewayDialog(): Boolean {
        // A Matter Thread BLE device skips the dialog once it was shown or a gateway id is already
        // set.
        if (isMatterThreadBleDevice && (isAlreadyShowedMatterThreadGw || !mMatterGwId.isNullOrEmpty())) {
            return false
        }
        return isMatterThreadSub && mMatterGwId.isNullOrEmpty()
    }

    private fun isSigmeshSubActiving(): Boolean {
        return (mView.getCurrentBlueToothActiveModeType() != null && mView.getCurrentBlueToothActiveModeType() === ThingDeviceActiveModeEnum.SIGMESH_SUB)
    }

    // 单蓝牙、无父设备的设备，再按属性位和十六进制蓝牙能力值的位进行排除
    private fun DeviceBean.isSubBleDevice(): Boolean {
        // All listed bits must be clear: devAttribute bit 8, baseAttribute bit 5, and bits 4 and 9
        // of the hex capability. Bits 11–12 must not equal 2, so capability "1000" (4096 >> 11 =
        // 2) is excluded. A capability string that is not hex makes toLong throw.
        return isSingleBle && parentDevId.isNullOrEmpty() && protocolAttribute <= 0L && !isShare && (devAttribute shr 8 and 1L == 0L) &&
                (if (getDeviceBizPropBean() != null && !TextUtils.isEmpty(getDeviceBizPropBean().getBluetoothCapability())) {
                    (getDeviceBizPropBean().getBluetoothCapability().toLong(16) shr 11 and 3L != 2L &&
                            (getDeviceBizPropBean().getBluetoothCapability().toLong(16) shr 4 and 1L) == 0L &&
                            (getDeviceBizPropBean().getBluetoothCapability().toLong(16) shr 9 and 1L) == 0L)
                } else true) &&
                (baseAttribute shr 5 and 1L == 0L && (getMeta() == null || getMeta()
                    .get("bluetoothSupportLan") != 1))
    }

    /**
     * 是否使需要使用批量进行配网
     */
    private fun isUseBatch(): Boolean {
        if (ThingSmartNetWork.isUseBatchPair()) {
            // app 全局开关，请求本地缓存，若未设置，则默认为 true
            return PreferencesUtil.getBoolean("default_active_device", true)
        }
        return false
    }

    private fun logd(info: String) {
        d(info)
    }

    internal fun loge(info: String) {
        e(info)
    }

    private fun logi(info: String) {
        i(info)
    }

    private fun logw(info: String) {
        w(info)
    }

    private fun needQueryDeviceSsidList(it: ThingDisplayActiveBean): Boolean {
        if (DynmicConfigManager.enableWifiQueryBeforeActivator()) {
            if (it.isNeedWifiDevice && !hasQueriedSsidList) {
                // Only the first list entry can trigger the query, and only when no Wi-Fi list is
                // stored for the current SSID.
                val currentEnterIndex = mView.allData.indexOf(it)
                val wifiList = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_WIFI_PASSWD" + Wifi.getCurrentSsid()
                )
                if (currentEnterIndex == 0 && isSupportObtainWifiListBeforeActive(it.scanDeviceBean) &&
                    wifiList.isNullOrEmpty()
                ) {
                    // Set before returning so the query is requested at most once for this
                    // presenter.
                    hasQueriedSsidList = true
                    return true
                }
            }
        }
        return false
    }

    internal fun openWifiInput(isPnp: Boolean, is5G: Boolean = false) {
        // Recorded before the request so callers can tell the Wi-Fi input was already shown.
        isShowedWifiInput = true
        mView.requestWifiInfo(isPnp, is5G)
    }
}
