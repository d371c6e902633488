package com.calverex.smart.activator.input.wifi.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi

/**
 * The hotspot (AP) flow's list: the same networks, with a way to the system settings to join
 * another hotspot.
 */
class ApHotSpotListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment,
    successCb: (List<WifiListItemBean>) -> Unit,
    errorCb: (code: String, message: String) -> Unit
) : WifiFreqTypePresenter(mContext, viewModel, fragment, successCb, errorCb) {

    override fun chooseOtherHotSpotVisible(): Boolean = true

    override fun onClickChooseOtherHotspot() {
        Wifi.openWifiSetting()
    }
}
