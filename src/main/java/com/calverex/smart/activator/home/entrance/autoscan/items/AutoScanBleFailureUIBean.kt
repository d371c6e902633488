package com.calverex.smart.activator.home.entrance.autoscan.items

/** A failed Bluetooth template search row, which also shows the full help text. */
class AutoScanBleFailureUIBean : AutoScanErrorItemUIBean() {
    var helperFullText: String? = null
}
