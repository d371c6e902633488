package com.calverex.smart.activator.home.entrance.autoscan.items

/** The footer of the auto scan list that leads to manual pairing. */
class AutoScanFooterBean : StatusTextBean() {
    /** Whether the line above the footer shows. */
    var showDivider = false
}
