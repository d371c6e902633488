/*
 * Routes a scanned device to a binding path chosen by an integer config mode, and hands most paths
 * to a scan-config presenter. The caller must assign that presenter before calling startScan or
 * startBind. For the replace-pid mode, a coroutine asks the core kit whether the stored scan
 * bean's pid relates to the given pid. It waits for the callback, then opens either a reset page
 * or a loading page, depending on whether an SSID and a saved password exist. Clearing the view
 * model destroys the presenter and drops it.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScanDeviceResetViewModel : ViewModel() {
    /**
     * startScan, startBind and a failed pid check all dereference this with !!, so it must be set
     * before them; onCleared destroys it and nulls it.
     */
    var scanConfigPresenter: DeviceMobileScanConfigPresenter? = null

    var sourceFrom: String? = null
    var mUuid = ""
    /**
     * startBind falls back to this value whenever its own mode argument is negative.
     */
    var configMode = -1

    /**
     * Checks whether the replacement product id is related to the original product id.
     * Resolves to false when the check fails.
     * */
    private suspend fun checkPidRelation(originProductId: String,
                                 replaceProductId: String): Boolean = suspendCoroutine { continuation ->
        ThingActivatorCoreKit.getCommonBizOpt().checkPidRelation(
            originProductId,
            replaceProductId,
            object : IResultResponse<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // The callback's boolean becomes the return value of the suspended call.
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    logw("checkPidRelation onFailure = $errorCode,$errorMessage")
                    // Because errors resolve rather than throw, the caller reports them as a scan
                    // error, exactly like an unrelated pid.
                    continuation.resume(false)
                }
            }
        )
    }

    /**
     * Starts replace pid active.
     *
     * @param context   the context
     * @param replaceId the replacement pid that is expected to be activated
     */
    private fun startReplacePidActive(context: Context, replaceId: String?) {
        viewModelScope.launch {
            // Without a stored scan bean there is nothing to compare against, so the coroutine
            // ends silently.
            val pidBean = ActivatorContext.targetReplacePidScanBean ?: return@launch
            if (TextUtils.isEmpty(replaceId)) {
                logw("startReplacePidActive: Pid is empty.")
                return@launch
            }
            // replaceId is known non-empty here, but a bean with a null pid throws; the coroutine
            // suspends until the core kit answers.
            val checkResult = checkPidRelation(pidBean.pid!!, replaceId!!)
            if (checkResult) {
                // Write back the target id that the user needs to register
                pidBean.priorProductId = replaceId
                val currentSsid = Wifi.getCurrentSsid()
                // The password key includes the SSID, so each network has its own saved password.
                val password = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_AUTOSCAN_WIFI_PASSWD" + currentSsid
                )
                // With no SSID or no password, the reset page opens without credentials; otherwise
                // the flow skips straight to loading with them.
                if(TextUtils.isEmpty(currentSsid) || TextUtils.isEmpty(password)) {
                    ActivatorResetActivity.actionStart(context, ConfigModeEnum.REPLACE_PID_MULTI_MODE.type, null, null, null, "replace_pid_scan_entrance", 0, true)
                }else{
                    RouterOperator.gotoLoadingPage(context, ConfigModeEnum.REPLACE_PID_MULTI_MODE.type, currentSsid, password, "replace_pid_scan_entrance")
                }
            } else {
                logw("startReplacePidActive: Pid relation check failed.")
                scanConfigPresenter!!.notifyScanError(ConfigModeEnum.REPLACE_PID_MULTI_MODE.type)
            }
        }
    }

    fun startScan() {
        // A null or empty sourceFrom makes scanning a no-op.
        if (TextUtils.isEmpty(sourceFrom))
            return
        scanConfigPresenter!!.startScan(sourceFrom)
    }

    public override fun onCleared() {
        super.onCleared()
        scanConfigPresenter?.onDestroy()
        scanConfigPresenter = null
    }

    fun startBind(context: Context, mode: Int, uuid: String?, mac: String?, pid:String?) {
        var m = mode
        // For example, mode -1 with configMode set to the GPRS type binds the uuid through the
        // presenter.
        if (mode < 0) {
            m = configMode
        }
        if (m == ConfigModeEnum.GPRS.type) {
            scanConfigPresenter!!.bindGprsDevice(uuid)
        } else if (m == ConfigModeEnum.NB.type) {
            scanConfigPresenter!!.bindNboitDevice(uuid)
        } else if (m == ConfigModeEnum.BT_QRCODE.type) {
            scanConfigPresenter!!.bindBTQRCodeDevice(uuid, mac)
        } else if (m == ConfigModeEnum.QRCODE.getType()) {
            // QR-code mode needs no presenter; it passes uuid and mac straight to the loading
            // page.
            RouterOperator.gotoLoadingPage(context, ConfigModeEnum.QRCODE.getType(), null, null, uuid, mac)
        }else if(m == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type) {
            startReplacePidActive(context, pid)
        }
        // Tracking runs for every mode, including unmatched ones, and runs for replace-pid before
        // its asynchronous check finishes.
        ActivatorContext.trackData(m)
    }

}
