/*
 * Builds and handles the Wi-Fi list for Matter setup. The list comes from Matter scan results held
 * in the view model, sorted by signal strength, with empty SSIDs dropped. refreshWifiList rescans
 * through the Matter manager and stores the new results back in the view model. If a rescan finds
 * nothing, or the user picks "not found", the activity quits with NOT_FIND_WIFI. A protected
 * network opens the password screen and an open one quits with its SSID. Manual input opens the
 * manual entry screen. Both navigations use the nearest NavController found by walking up from the
 * fragment.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * matter 配网 点击重新配网时通配网热点的显示和选择操作
 * */
class MatterWifiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    currentFragment: Fragment
) : AbsWifiListDataOperator(mContext, viewModel, currentFragment) {

    /**
     * Null or empty input yields an empty list. Otherwise every result with a non-empty SSID
     * becomes a row. A non-zero security value marks the row as needing a password, and the rssi
     * is reduced to a 0–4 signal level.
     */
    private fun transformBean(originList: List<WiFiScanResult>?): List<WifiListItemBean> {
        if(originList.isNullOrEmpty()){
            return emptyList()
        }
        // Sorting comes first, so the filtered list stays strongest first. For example, rssi -40,
        // -70 and -90 keep that order.
        val result = originList.sortedByDescending { it.rssi }
            .filter {
                !TextUtils.isEmpty(it.ssid)
            }
        val wifiList = result.map { scanResult ->
            WifiListItemBean(
                ssid = scanResult.ssid,
                needWifiPwd = scanResult.security != 0,
                wifiType = 1,
                signalStrengthLevel = obtainWifiIconRes(scanResult.rssi)
            )
        }
        logi("matter wifi list is :$wifiList")
        // With a single network, that row gets both isFirst and isBottom.
        wifiList.firstOrNull()?.apply {
            isFirst = true
        }
        wifiList.lastOrNull()?.apply {
            isBottom = true
        }
        return wifiList
    }

    /**
     * The ranges are half-open. For example, -70 falls in -77 until -66 and gives level 2, while
     * -55 falls in -55 until 1 and gives level 4. Values below -100 or above 0 fall to the else
     * branch and give 0.
     */
    private fun obtainWifiIconRes(rssi: Int): Int {
        return when (rssi) {
            in -100 until -88 -> 0
            in -88 until -77 -> 1
            in -77 until -66 -> 2
            in -66 until -55 -> 3
            in -55 until 1 -> 4
            else -> 0
        }
    }

    /**
     * The data reads whatever the last scan or refresh stored through setMatterWifiList.
     */
    override fun getInitListData(): List<WifiListItemBean> {
        return transformBean(mViewModel.getMatterWifiList())
    }

    /**
     * This uses the same upward search for a NavHostFragment as item taps. If none is found, the
     * manual-input screen is not opened.
     */
    override fun onClickManualInput() {
        // Walk up the fragment hierarchy to find the hosting NavController
        var current: Fragment? = mFragment
        var controller: NavController? = null
        while (current != null) {
            if (current is NavHostFragment) {
                controller = current.navController
                break
            }
            val primaryNavFragment = current.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                controller = primaryNavFragment.navController
                break
            }
            current = current.parentFragment
        }
        controller?.navigateAction(R.id.action_fragment_freq_list_to_fragment_manual_input)
    }

    /**
     * The screen closes with the not-found click type instead of opening a web page.
     */
    override fun onClickNotFindMyWiFi() {
        ActivatorInputWifiManager.quit(
            mContext as Activity,
            InputWifiClickTypeEnum.NOT_FIND_WIFI
        )
    }

    /**
     * Protected networks go to the password screen with the SSID and a "from" value of "freqType".
     * Navigation happens only if a controller was found.
     */
    override fun onClickWifiItem(item: WifiListItemBean) {
        if(item.needWifiPwd){
            var current: Fragment? = mFragment
            var controller: NavController? = null
            while (current != null) {
                if (current is NavHostFragment) {
                    controller = current.navController
                    break
                }
                val primaryNavFragment = current.parentFragmentManager.primaryNavigationFragment
                if (primaryNavFragment is NavHostFragment) {
                    controller = primaryNavFragment.navController
                    break
                }
                current = current.parentFragment
            }
            if (controller != null) {
                val bundle = Bundle()
                bundle.putString("ssid", item.ssid)
                bundle.putString("from", "freqType")
                controller.navigateAction(
                    R.id.action_fragment_freq_list_to_fragment_pwd_input,
                    bundle
                )
            }
        }else{
            ActivatorInputWifiManager.quit(mContext as Activity, item.ssid, "")
        }

    }


    override fun onDestory() {
        logi("MatterWifiListPresenter onDestory")
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (code: String, message: String) -> Unit
    ) {
        ProgressUtils.showLoadingViewFullPage(mContext)
        // A full-page loader covers the screen until the scan callback fires, and the callback
        // hides it before checking the result.
        ThingActivatorCoreKit.getMatterOperateManager().searchAvailableWiFiList(mViewModel.getConnectResult()!!) {
            logi("searchAvailableWiFiList list = $it")
            ProgressUtils.hideLoadingViewFullPage()
            if (!it.isNullOrEmpty()) {
                // Storing the new results keeps getInitListData consistent with what successCb
                // receives.
                mViewModel.setMatterWifiList(it)
                successCb(transformBean(it))
            } else {
                // When a rescan returns null or an empty list, the screen quits with NOT_FIND_WIFI
                // instead of showing an empty list.
                ActivatorInputWifiManager.quit(
                    mContext as Activity,
                    InputWifiClickTypeEnum.NOT_FIND_WIFI
                )
            }
        }
    }

    override fun titleName(): String = getString(R.string.activator_wifi_not_available_please_change)

    override fun manualInputVisiable(): Boolean = true

    override fun refreshButtonVisible(): Boolean = true

    override fun notFindMyWifiVisible(): Boolean = true
}
