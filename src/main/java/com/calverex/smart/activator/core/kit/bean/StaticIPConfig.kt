package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * 静态IP地址输入
 * @property [ipAddress] IP地址，格式如xx.xx.xx.xx类型
 * @property [mask] 子网掩码，格式如xx.xx.xx.xx类型
 * @property [gateway] 网关，格式如xx.xx.xx.xx类型
 * @property [dns] DNS，格式如xx.xx.xx.xx类型
 * @property [isWireless] 是否无线连接，另：wifi即为true，网线为false
 */
data class StaticIPConfig(
    val ipAddress: String,
    val mask: String,
    val gateway: String,
    val dns: String,
    val isWireless: Boolean
) : Serializable
