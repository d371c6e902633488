package com.calverex.smart.activator.search.result.ui.fragment

/**
 * Request and result codes of the pages the search result list starts for a result, and the
 * extras they answer with.
 */
object Constants {
    /** The wired/Wi-Fi choice page (BleWiredWifiChooseTypeActivity.openPage uses 528). */
    const val REQUEST_CODE_WIRED_WIFI_CHOOSE = 528
    const val REQUEST_CODE_WIFI_LOCATION_PERMISSION = 529
    const val REQUEST_CODE_BLUETOOTH_OPEN = 530
    const val REQUEST_CODE_AUTO_WIRED_NETWORK = 531
    const val REQUEST_CODE_5G_WIFI_RETRY = 532

    /** The result code a sub-device pairing page answers with when its devices were added. */
    const val REQUEST_RESULT_CODE_ZIGBEE_SUB_SUCCESS = 533

    const val WIRED_WIFI_SSID = "wired_wifi_ssid"
    const val WIRED_WIFI_PWD = "wired_wifi_pwd"
}
