/*
 * Groups SSID, password, token and static IP settings into one immutable value with generated
 * equality.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import com.calverex.smart.activator.core.kit.bean.StaticIPConfig

data class StaticIPNavigateParams(
    val ssid: String,
    val password: String,
    val token: String,
    val staticIPConfig: StaticIPConfig
)
