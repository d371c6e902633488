package com.calverex.smart.activator.input.wifi.presenter

/**
 * What the Wi-Fi list page shows for a flow: its titles and which of its buttons and rows appear.
 */
interface IViewStatus {
    fun titleName(): String
    fun secondTitleName(): String
    /** The title once a scan has finished, or null to keep the one shown. */
    fun refreshFinishTitleName(): String?
    fun skipWifiInputVisible(): Boolean
    fun manualInputVisiable(): Boolean
    fun chooseOtherHotSpotVisible(): Boolean
    fun refreshButtonVisible(): Boolean
    fun notFindMyWifiVisible(): Boolean
    fun toolBarLeftActionButtonVisible(): Boolean
    fun toolBarRightActionButtonVisible(): Boolean
}
