package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils

class SearchDeviceListPresenter(
    val mContext: Context,
    val mSearchActiveViewModel: SearchActiveViewModel,
    val mView: ISearchDeviceListView
) {
    /**
     * Must be assigned before finishActivity runs; it reads this map, and an unassigned lateinit
     * property throws on read.
     */
    private lateinit var mDeviceRelationMap: MutableMap<String, RelationBean>

    private var bleWiredDevice: ThingDisplayActiveBean? = null

    private var mGatewayBean: DeviceBean? = null

    /**
     * Looked up from the service manager on first use only; later reads reuse that first value.
     */
    private val autoAddDevice2DiyHome by lazy {
        getServiceManager().getService(ISearchDeviceListViewConfig::class.java).autoAddDevice2DiyHome
    }

    /**
     * Appends a user-facing explanation for a failed item to sb. WIFI_PASSWORD_ERROR and
     * REPLACE_PID_INVALID append nothing, so sb is left unchanged for them. Codes not listed use
     * the server's errorDesc when it is non-empty, otherwise a generic three-point checklist.
     */
    private fun errorContentAssembly(result: ThingDisplayActiveBean, sb: StringBuilder) {
        var errorCode = result.errorCode
        when (errorCode) {
            "207026", ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode -> {
                sb.append(getString(R.string.thing_activator_pair_zigbee_limit_message))
            }

            ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode,
            ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode -> {}
            ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode -> {
                sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                sb.append(":\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_wifi_name_correct))
                sb.append("\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_wifi_signal_strength))
            }
            ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode -> {
                sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                sb.append(":\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_connect_external_network))
                sb.append("\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_wifi_unobstructed))
            }
            "GUEST_NOT_SUPPORT_STRONG_BIND" -> {
                sb.append(mContext.getString(R.string.thing_activator_pair_complete_account_message))
            }
            "device_double_scan_check_failure" -> {
                sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                sb.append(":\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                sb.append("\n")
                sb.append("·")
                sb.append(mContext.getString(R.string.thing_activator_check_device_nearby))
            }
            "420" -> sb.append(mContext.getString(R.string.act_contact_service_certify_device))
            "UUID_APPLY_FAIL" -> sb.append(mContext.getString(R.string.device_uuid_apply_fail))
            else -> {
                if (!TextUtils.isEmpty(result.errorDesc)) {
                    sb.append(result.errorDesc)
                } else {
                    sb.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                    sb.append(":\n")
                    sb.append("·")
                    sb.append(mContext.getString(R.string.thing_activator_pair_timeout_check_network))
                    sb.append("\n")
                    sb.append("·")
                    sb.append(mContext.getString(R.string.thing_activator_check_device_nearby))
                    sb.append("\n")
                    sb.append("·")
                    sb.append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                }
            }
        }
    }

    /**
     * Hides the full-page loading view before handing the successful items to SearchResultManager.
     */
    fun finishActivity(isOpenPanel: Boolean) {
        ProgressUtils.hideLoadingViewFullPage()
        SearchResultManager.finishActiveLogic(mContext, mView.successData, isOpenPanel)

        // Room data is refreshed only when at least one device relation was recorded.
        if (mDeviceRelationMap.isNotEmpty()) {
            ThingDeviceActivatorImpl.refreshRoomData()
        }
    }

    /**
     *
     * @param errorCode - given an error code, so you can directly correct the display text
     * @param activeMode - which active mode
     * @param id - device unique id
     * @param isCanRetry - if true, retry
     * @param errDesc - error description; used as the message when errorCode is ACTIVE_IP_NOT_MATCHED
     */
    fun failureDisplayLogic(errorCode: String, activeMode: ThingDeviceActiveModeEnum, id: String, isCanRetry: Boolean,
                            msg: String?, errDesc: String? = null, limitBean: ThingDeviceActiveLimitBean? = null) {
        // Set only for router-side Wi-Fi failures. When true, the method returns before the EZ
        // scan restart at the end.
        var itemShowFailure = false
        var canRetry = isCanRetry
        e("failureDisplayLogic ----- , errorcode = $errorCode,activeMode = $activeMode  uuid: $id")
        //errorTip
        var errorTip = getString(R.string.thing_activator_add_device_timeout)
            when (activeMode) {
                ThingDeviceActiveModeEnum.LIGHTNING -> {
                    // Every device supporting LIGHTNING is marked failed, not just the one with
                    // this id. The view is notified once per item.
                    val lightningDeviceList = getAllTypeDevice(activeMode)
                    for (item in lightningDeviceList) {
                        item.errorMsg = errorTip
                        item.errorCode = errorCode
                        mView.itemFailureEffect(mutableListOf(item))
                    }
                }
                // Only the item matching id is marked. Its message comes from
                // ErrorCodeMappingController, not from errorTip.
                ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                    val matterDeviceList = getAllTypeDevice(activeMode)
                    for (item in matterDeviceList) {
                        if (TextUtils.equals(item.uniqueId, id)) {
                            dismissCancelMatterDeviceDialog(item)
                            item.errorCode = errorCode
                            item.errorMsg = ErrorCodeMappingController.getErrorInfoByCode(errorCode).errorTitle
                            mView.itemFailureEffect(mutableListOf(item))
                        }
                    }
                }
                // All devices supporting SUB share one failure. On the over-limit code the tip
                // names the gateway, which is null when no gateway bean is set.
                ThingDeviceActiveModeEnum.SUB -> {
                    val subDeviceList = getAllTypeDevice(activeMode)
                    if (TextUtils.equals(
                            errorCode,
                            ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode
                        )
                    ) {
                    errorTip =
                        String.format(getString(R.string.thing_activator_zigbeesub_limit_tip), mGatewayBean?.name)
                    }

                    subDeviceList.forEach {
                        it.errorMsg = errorTip
                        it.errorCode = errorCode
                    }
                    mView.itemFailureEffect(subDeviceList)
                }
                else -> {
                    // Applies to every remaining mode. Only SCAN_CONNECT_FAIL and the double-scan
                    // failure turn canRetry on; no branch turns it off.
                    when (errorCode) {
                        "ACTIVE_IP_NOT_MATCHED" -> {
                            // The caller's errDesc wins; the timeout text is used only when it is
                            // null.
                            errorTip = errDesc ?: getString(R.string.thing_activator_add_device_timeout)
                        }
                        ThingDeviceActiveErrorCode.SCAN_CONNECT_FAIL.errorCode -> {
                            errorTip = getString(R.string.thing_activator_pair_weak_signal)
                            canRetry = true
                        }
                        // 路由器DHCP地址分发失败
                        ThingDeviceActiveErrorCode.DHCP_DISPATCH_FAIL.errorCode -> {
                            itemShowFailure = true
                        }
                        // WiFi密码错误
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode -> {
                            errorTip = getString(R.string.thing_activator_wifi_password_error)
                            itemShowFailure = true
                            // A wrong password also clears the stored Wi-Fi info.
                            clearWifiInfo()
                        }
                        // 未搜索到设备连接的WiFi路由器
                        ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode -> {
                            errorTip = getString(R.string.thing_activator_not_find_wifi)
                            itemShowFailure = true
                        }
                        // 设备未连接外网
                        ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode -> {
                            errorTip = getString(R.string.config_ble_wifi_connot_connect_router)
                            itemShowFailure = true
                        }
                        "GUEST_NOT_SUPPORT_STRONG_BIND" -> {
                            errorTip =
                                getString(R.string.thing_activator_pair_not_complete_account)
                        }
                        "DEVICE_ALREADY_BIND" -> {
                            errorTip = getString(R.string.thing_activator_pair_bind_other)
                        }
                        "207026" -> {
                            errorTip = String.format(getString(R.string.thing_activator_zigbeesub_limit_tip), mGatewayBean?.name)
                        }
                        "420" -> {
                            errorTip = getString(R.string.act_certify_device)
                        }
                        "APP_PRODUCT_UNSUPPORT" -> {
                            errorTip = getString(R.string.not_support_this_device_in_current_app_title)
                        }
                        "REPLACE_PID_INVALID" -> {
                            errorTip = getString(R.string.thing_scan_wrong_qrcode)
                        }
                        "device_double_scan_check_failure" -> {
                            errorTip = getString(R.string.thing_activator_pair_weak_signal)
                            canRetry = true
                        }
                        "custom_failure_error_code" -> {
                            // The caller-supplied msg is shown as-is, falling back to the timeout
                            // text when null.
                            errorTip = msg ?: errorTip
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_NOT_FOUND.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_iface_not_found)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_START_FAILED.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_iface_start_failed)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_SET_IP_FAILED.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_set_ip_failed)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_UNKNOWN_FAILED.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_unknown_failed)
                        }
                        ThingDeviceActiveErrorCode.STATIC_IP_CFG_DEVICE_NOT_SUPPORT.errorCode -> {
                            errorTip = getString(R.string.static_ip_cfg_device_not_support)
                        }
                    }

                    // Only items whose uniqueId equals id, so this may be empty. Every branch
                    // below then notifies with that list.
                    val lightningDeviceList = mView.allData
                        .filter { TextUtils.equals(id, it.uniqueId) }
                    lightningDeviceList.forEach {
                        it.errorMsg = errorTip
                        it.errorCode = errorCode
                        it.errorDesc = errDesc

                        // limitBean only fills gaps: an existing successDevId or deviceName is
                        // never overwritten, and an empty value from the bean is never copied.
                        if (limitBean != null) {
                            if (it.successDevId.isNullOrEmpty()
                                && !limitBean.id.isNullOrEmpty()) {
                                it.successDevId = limitBean.id
                            }

                            if (it.deviceName.isNullOrEmpty()
                                && !limitBean.name.isNullOrEmpty()) {
                                it.deviceName = limitBean.name
                            }
                        }

                        //sigmesh子设备，蓝牙配网，直接跳转错误即可，没有重试页
                    }
                    // In static-IP BLE link mode a failure never goes to the retry state, even
                    // when canRetry is true.
                    val isStaticIpBleNetConfig = mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
                    // Retry needs all three: canRetry, a mode other than SIGMESH_SUB, and a link
                    // mode other than static-IP BLE.
                    if (canRetry && activeMode != ThingDeviceActiveModeEnum.SIGMESH_SUB && !isStaticIpBleNetConfig) {
                        mView.itemRetryEffect(lightningDeviceList)
                    } else if (isStaticIpBleNetConfig) {
                        // Any BLE-wired item in the list drops the cached bleWiredDevice before
                        // the failure is shown.
                        if (realIsBleWired(activeMode, lightningDeviceList)) {
                            bleWiredDevice = null
                        }
                        mView.itemFailureEffect(lightningDeviceList)
                    } else {
                        if (realIsBleWired(activeMode, lightningDeviceList)) {
                            bleWiredDevice = null

                            // With limit data the BLE-wired item is shown as failed. Without it,
                            // it is offered a retry instead.
                            if (limitBean != null) {
                                mView.itemFailureEffect(lightningDeviceList)
                            } else {
                                lightningDeviceList.forEach {
                                    // && binds tighter than ||, so "130" counts only together with
                                    // the static-IP BLE link mode. The five STATIC_IP_CFG codes
                                    // count in any mode.
                                    val isStaticeIp = errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_NOT_FOUND.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_START_FAILED.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_SET_IP_FAILED.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_UNKNOWN_FAILED.errorCode
                                            || errorCode == ThingDeviceActiveErrorCode.STATIC_IP_CFG_DEVICE_NOT_SUPPORT.errorCode
                                            || errorCode == "130" && mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
                                    // BLE_WIRED items get the generic wired-failure text, except
                                    // for static-IP codes, which keep their specific tip.
                                    if (activeMode == ThingDeviceActiveModeEnum.BLE_WIRED && !isStaticeIp) {
                                        it.errorMsg =
                                            getString(R.string.activator_ble_wired_active_failure)
                                    }
                                    // The chosen active mode is cleared before the item is put
                                    // back into the retry state.
                                    it.selectedActiveModeEnum = null
                                }
                                mView.itemRetryEffect(lightningDeviceList)
                            }
                        } else {
                            mView.itemFailureEffect(lightningDeviceList)
                        }
                    }
                }
            }
            // Runs for every mode. The next device is started only while the failed id is still
            // listed in allData; otherwise the failure is only logged.
            val currentDevice = mView.allData.find { TextUtils.equals(it.uniqueId, id) }
            logi("current failureDevice = $currentDevice")
            if (currentDevice != null) {
                goNextDeviceActivate()
            } else {
                logi("current device is Addible!")
            }

        // Router-side failures (DHCP, password, router not found, no external network) never
        // restart the EZ scan.
        if (itemShowFailure) return
        if (mSearchActiveViewModel.isNeedStartEzScan) {
            logi(
                "no Wifi ErrorCode and isNeedStartEzScan"
            )
            startEZScan()
        }
    }

    /**
     * Every displayed item that supports activeMode, in display order. The result is empty when
     * none match.
     */
    private fun getAllTypeDevice(activeMode: ThingDeviceActiveModeEnum): List<ThingDisplayActiveBean> {
        return mView.allData
            .filter { item ->
                item.isSupport(activeMode)
            }
            .toList()
    }
}
