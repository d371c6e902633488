package com.calverex.smart.device.list.api.ui

/** Redraws the device list. */
interface IUIUpdater {
    fun updateUI(force: Boolean)
}
