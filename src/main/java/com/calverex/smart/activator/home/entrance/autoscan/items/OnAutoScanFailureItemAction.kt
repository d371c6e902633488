package com.calverex.smart.activator.home.entrance.autoscan.items

/** The taps of a failed search row: its help text and its action (retry) button. */
interface OnAutoScanFailureItemAction {
    fun onHelpTextClicked()

    fun onActionButtonClicked()
}
