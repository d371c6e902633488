package com.calverex.smart.activator.home.entrance.autoscan.items

/** A Wi-Fi, Bluetooth or gateway tab of the auto scan list, as the menu item describes it. */
class AutoScanTabBean : StatusTextBean() {
    var content: String? = null
    var firstIcUnicode: String? = null
    var secondIcUnicode: String? = null
    var iconFont: String? = null
    var isWarningDisplay = false

    /** The same flag as isWarningDisplay, under the name the tab's holder reads. */
    val warningDisplay: Boolean
        get() = isWarningDisplay
    var titleColor: Int? = null
    /** The same flag as showToast. */
    @set:JvmName("setIsShowToast")
    var isShowToast: Boolean
        get() = showToast
        set(value) { showToast = value }
}
