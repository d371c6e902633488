package com.calverex.smart.activator.input.wifi.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getString

/**
 * A Matter device that must be given a network: the list it saw, handed over by the caller, with
 * no refresh and no way around the choice.
 */
class PreWifiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment
) : AbsWifiListDataOperator(mContext, viewModel, fragment) {

    private val matterList = MatterWifiListPresenter(mContext, viewModel, fragment)

    override fun getInitListData(): List<WifiListItemBean> = matterList.getInitListData()

    override fun onClickWifiItem(item: WifiListItemBean) = matterList.onClickWifiItem(item)

    override fun onDestory() = matterList.onDestory()

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (code: String, message: String) -> Unit
    ) = matterList.refreshWifiList(successCb, errorCb)

    override fun titleName(): String = getString(R.string.thing_activator_wifi_list_title)

    override fun refreshButtonVisible(): Boolean = false

    override fun manualInputVisiable(): Boolean = false
}
