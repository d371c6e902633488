package com.calverex.smart.activator.device.guide.ui.contract

/**
 * The Wi-Fi accessory pairing page and its presenter: the presenter tells the page when to show
 * its help (the pairing took too long).
 */
interface WifiAccessoryContract {
    interface View {
        fun showHelpVisibility(visibility: Int)
    }
}
