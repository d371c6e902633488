/*
 * Holds the settings for the search-result destination and flattens them into a Bundle under fixed
 * string keys, so whoever reads that Bundle must use the same keys.
 */
package com.calverex.smart.activator.ui.kit.route

import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import java.io.Serializable

/**
 * Result searching page routing parameters
 *
 */
data class SearchResultRouteParams(
    val linkMode: Int,
    val navType: Int = 1,
    val timeout: Long = 120,
    val ssid: String? = null,
    val pwd: String? = null,
    val token: String? = null,
    val uuid: String? = null,
    val gwId: String? = null,
    val mac: String? = null,
    val securityConfig: String? = null,
    val scanDeviceList: List<ThingActivatorScanDeviceBean>? = null,
    val staticIPConfig: Serializable? = null,
) {
    /**
     * Link mode, nav type and timeout are always written; each nullable field is written only when
     * it is non-null, so a reader finds the key missing rather than holding null.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putInt("config_mode", linkMode)
            putInt("nav_type", navType)
            putLong("active_timeout", timeout)
            ssid?.let { putString("config_ssid", ssid) }
            pwd?.let { putString("config_pass", pwd) }
            token?.let { putString("config_token", token) }
            uuid?.let { putString("config_uuid", uuid) }
            gwId?.let { putString("config_gwid", gwId) }
            mac?.let { putString("config_mac", mac) }
            securityConfig?.let {
                putString("config_ap_security_config", it)
            }
            staticIPConfig?.let {
                putSerializable("static_ip_config", it)
            }
            // An empty list is skipped just like null; a non-empty one is copied into an ArrayList
            // because putSerializable takes a Serializable, which the List type is not declared to
            // be.
            scanDeviceList?.let {
                if (it.isNotEmpty()) {
                    putSerializable("scan_device_list", ArrayList(it))
                }
            }
        }
    }
}
