package com.calverex.smart.login.skt.api.entity

/**
 * 切换服务器请求实体
 *
 * @property server 服务器
 * @property terminalId 设备id
 */
class SwitchServerAreaRequestEntity(
    val server: String,
    val terminalId: String
)
