/*
 * Models one row of the auto-scan menu as a data class: a required title and tag, plus optional
 * text, color, icon, scanned-device and status fields and display flags. The companion object
 * holds named string tags and integer status codes for rows.
 */
package com.calverex.smart.activator.home.entrance.autoscan.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * Fields declared with var, such as title, searchList, status and the flags, can be changed after
 * construction, while tag and content cannot. As a data class, equality compares every field,
 * searchList included.
 */
data class AutoScanMenuItemBean(
    var title: String,
    val content: String? = null,
    val tag: String,
    val titleColor: Int? = null,
    var subtitle: String? = null,
    var helperText: String? =null,
    val iconRes: Int? = null,
    val iconFont: String? = null,
    var leadingIcon: String? = null,
    var trailingFirstIcon: String? = null,
    var trailingSecondIcon: String? = null,
    var trailingText: String?=null,
    var showWarningIc: Boolean = false,
    var showAnim: Boolean = false,
    var searchList: List<ThingActivatorScanDeviceBean>? = null,
    var status: Int = MODULE_STATUS_AVAILABLE,
    var extData:String? = null,
    var showToast: Boolean = false,
    var disableItem: Boolean = false
) {
    companion object {
        const val MENU_TAG_WIFI_CONFIG = "wifi_config"
        const val MENU_TAG_BLE_CONFIG = "bluetooth_config"
        const val MENU_TAG_GATEWAY_CONFIG = "gateway_config"
        const val MENU_TAG_TWO_LINE_TITLE = "two_line_title"
        const val MENU_TAG_SEARCHING_BODY = "searching_body_anim"
        const val MENU_TAG_GUEST_USER_TITLE = "guest_user_title"
        const val MENU_TAG_WAITING_START_TITLE = "wait_for_start_title"
        const val MENU_TAG_BLE_SEARCH_FAILURE = "ble_search_failed"
        const val MENU_TAG_SEARCH_FAILURE = "search_failed"
        const val MENU_TAG_SEARCHING_TITLE = "searching_title"
        const val MENU_TAG_MANUAL_TITLE_FOOTER = "manual_footer"
        /**
         * A row built without a status gets MODULE_STATUS_AVAILABLE.
         */
        const val MODULE_STATUS_UNKNOWN= -1
        const val MODULE_STATUS_UNABLE =10
        const val MODULE_STATUS_AVAILABLE =11
    }
}
