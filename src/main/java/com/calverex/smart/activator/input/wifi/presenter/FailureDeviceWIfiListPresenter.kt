/*
 * Shows the networks the view model already holds when the user retries setup after a failure, and
 * acts on the network the user picks. The list comes from the view model's stored scan and is
 * converted by transformWifiInfoBean. An open network ends the flow at once with its SSID. A
 * protected network leads to the password screen through the nearest NavController found above the
 * fragment. Refresh and manual input only log or do nothing here, and their buttons are hidden.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.transformWifiInfoBean
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString

/**
 * 配网失败 点击重新配网时通配网热点的显示和选择操作
 * */
class FailureDeviceWIfiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment
) : AbsWifiListDataOperator(mContext, viewModel, fragment) {


    /**
     * The data comes from the view model's stored scan, so the list is only as fresh as whatever
     * filled that scan earlier.
     */
    override fun getInitListData(): List<WifiListItemBean>? {
        val wifiList = mViewModel.getWifiList()
        return wifiList.transformWifiInfoBean()
    }

    override fun onClickWifiItem(item: WifiListItemBean) {
        // Networks that need no password skip the password screen. The activity is closed with the
        // chosen SSID as the result.
        if (!item.needWifiPwd) {
            ActivatorInputWifiManager.quit(mContext as Activity, item.ssid)
            return
        }
        val bundle = Bundle().apply {
            putString("ssid", item.ssid)
        }
        // Walk up the fragment hierarchy to find the hosting NavController
        var current: Fragment? = mFragment
        var controller: NavController? = null
        // Each step first checks whether the fragment itself is a NavHostFragment, then checks the
        // primary navigation fragment of its parent manager, and then moves one level up. The loop
        // stops at the first controller found or when no parent is left.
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
        // If no NavHostFragment was found the controller stays null, so the tap has no visible
        // effect.
        controller?.navigateAction(
            R.id.action_fragment_freq_list_to_fragment_pwd_input,
            bundle
        )

    }

    override fun onDestory() {
        logi("FailureDeviceWIfiListPresenter onDestory")
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (code: String, message: String) -> Unit
    ) {
        loge("FailureDeviceWIfiListPresenter not achieve refreshWifiList method !")
    }

    override fun titleName(): String = getString(R.string.thing_activator_wifi_list_title)

    override fun skipWifiInputVisible(): Boolean = mViewModel.isPlugPlay()

    override fun toolBarLeftActionButtonVisible(): Boolean = false

    /**
     * Manual input and refresh are hidden in this flow, which overrides the base defaults.
     */
    override fun manualInputVisiable(): Boolean = false

    override fun notFindMyWifiVisible(): Boolean = false

    override fun onClickManualInput() {

    }

    override fun refreshButtonVisible(): Boolean = false
}
