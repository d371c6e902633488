/*
 * Groups SSID, password, token, security config and static IP settings into one immutable value
 * with generated equality.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import com.calverex.smart.activator.core.kit.bean.StaticIPConfig

data class StaticIPAPNavigateParams(
    val ssid: String,
    val password: String,
    val token: String,
    val securityConfig: String,
    val staticIPConfig: StaticIPConfig
)
