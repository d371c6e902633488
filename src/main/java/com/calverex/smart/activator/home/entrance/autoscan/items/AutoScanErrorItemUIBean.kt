package com.calverex.smart.activator.home.entrance.autoscan.items

/** A failed search row of the auto scan list: its help text and action. */
open class AutoScanErrorItemUIBean : StatusTextBean() {
    var iconFont: String? = null
    var helpText: String? = null
    var warningIcUnicode: String? = null
    var actionText: String? = null
}
