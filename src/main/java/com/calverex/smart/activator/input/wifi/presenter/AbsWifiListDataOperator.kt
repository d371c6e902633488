/*
 * Base for the Wi-Fi list screens: it keeps the context, view model and fragment that subclasses
 * use, and gives default answers to the IViewStatus visibility and title questions. Subclasses
 * supply the initial list, the reaction to a tapped network, the refresh behaviour and cleanup.
 * They may override the defaults for a given flow.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.openWebPage

abstract class AbsWifiListDataOperator constructor(
    val mContext: Context,
    val mViewModel: InputWifiHomeViewModel,
    val mFragment: Fragment
) : IViewStatus {

    /**
     * Row model shared by every list presenter. isFirst and isBottom mark the edge rows so the
     * list can pick its background, and the producing presenter sets them after building the list.
     */
    data class WifiListItemBean(
        //是否是无法找到你的热点
        var noFindWifi: Boolean = false,
        //判断该wifi是不是第一条，做列表背景位置判断
        var isFirst: Boolean = false,
        var isBottom: Boolean = false,
        var ssid: String,
        var needWifiPwd: Boolean,
        var wifiType: Int = 1,
        var signalStrengthLevel: Int
    )

    open fun onClickNotFindMyWiFi() {
        openWebPage(mContext, "")
    }

    open fun onClickChooseOtherHotspot() {

    }

    open fun onClickManualInput() {

    }

    /**
     * The skip option follows the view model's plug-and-play state instead of a fixed value.
     */
    override fun skipWifiInputVisible(): Boolean {
        return mViewModel.isPlugPlay()
    }

    /**
     * Defaults show manual input, refresh and the right toolbar button, and hide the
     * other-hotspot, not-found and left toolbar entries.
     */
    override fun manualInputVisiable(): Boolean = true
    override fun chooseOtherHotSpotVisible(): Boolean = false
    override fun refreshButtonVisible(): Boolean = true
    override fun notFindMyWifiVisible(): Boolean = false
    override fun toolBarLeftActionButtonVisible(): Boolean = false

    override fun toolBarRightActionButtonVisible(): Boolean = true

    override fun secondTitleName(): String = getString(R.string.thing_activator_input_wifi_title)

    /**
     * wifi列表初始化数据
     */
    abstract fun getInitListData(): List<WifiListItemBean>?

    /**
     * 点击某个wifi列表的回调
     * */
    abstract fun onClickWifiItem(item: WifiListItemBean)

    abstract fun onDestory()

    /**
     *刷新列表
     * */
    abstract fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (code: String, message: String) -> Unit
    )


    /**
     * Returning null supplies no separate title for the finished-refresh state.
     */
    override fun refreshFinishTitleName(): String? = null

}
