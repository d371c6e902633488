package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The networks the phone sees that the device can join: a device without 5 GHz support is offered
 * the 2.4 GHz ones only. The scan answers the callbacks given last.
 */
open class WifiFreqTypePresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment,
    private var successCb: (List<WifiListItemBean>) -> Unit,
    private var errorCb: (code: String, message: String) -> Unit
) : AbsWifiListDataOperator(mContext, viewModel, fragment) {

    private val scanListener = object : IThingDataCallback<List<WifiScanBean>> {
        override fun onSuccess(result: List<WifiScanBean>?) {
            successCb(transformBean(result))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            errorCb(errorCode.orEmpty(), errorMessage.orEmpty())
        }
    }

    init {
        SmartWifiScanManager.addWifiScanListener(scanListener)
    }

    /** Strongest first, one row a name; 5 GHz rows (type 2) only for a device that supports them. */
    private fun transformBean(result: List<WifiScanBean>?): List<WifiListItemBean> {
        val rows = result.orEmpty()
            .filter { !it.ssid.isNullOrEmpty() && (mViewModel.getSupport5G() || it.wifiType != 2) }
            .sortedByDescending { it.signalStrengthLevel }
            .distinctBy { it.ssid }
            .map {
                WifiListItemBean(
                    ssid = it.ssid,
                    needWifiPwd = it.isNeedPwd,
                    wifiType = it.wifiType,
                    signalStrengthLevel = it.signalStrengthLevel
                )
            }
        rows.firstOrNull()?.isFirst = true
        rows.lastOrNull()?.isBottom = true
        logi("wifi freq list is :$rows")
        return rows
    }

    /** No list is held before the first scan. */
    override fun getInitListData(): List<WifiListItemBean>? = null

    /**
     * A network with a password opens the password page ("ssid", "from" = "freqType"); an open one
     * is handed back at once.
     */
    override fun onClickWifiItem(item: WifiListItemBean) {
        if (!item.needWifiPwd) {
            ActivatorInputWifiManager.quit(mContext as Activity, item.ssid, "")
            return
        }
        navController()?.navigateAction(
            R.id.action_fragment_freq_list_to_fragment_pwd_input,
            Bundle().apply {
                putString("ssid", item.ssid)
                putString("from", "freqType")
            }
        )
    }

    /** The "Enter a Wi-Fi by hand" row opens the manual input page. */
    override fun onClickManualInput() {
        navController()?.navigateAction(R.id.action_fragment_freq_list_to_fragment_manual_input)
    }

    private fun navController(): NavController? {
        var current: Fragment? = mFragment
        while (current != null) {
            if (current is NavHostFragment) {
                return current.navController
            }
            val primaryNavFragment = current.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.navController
            }
            current = current.parentFragment
        }
        return null
    }

    override fun onDestory() {
        SmartWifiScanManager.removeWifiScanListener(scanListener)
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (code: String, message: String) -> Unit
    ) {
        this.successCb = successCb
        this.errorCb = errorCb
        SmartWifiScanManager.startScan(mContext)
    }

    override fun titleName(): String = getString(R.string.activator_wifi_not_available_please_change)
}
