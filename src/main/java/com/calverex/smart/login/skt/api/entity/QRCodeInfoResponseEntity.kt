package com.calverex.smart.login.skt.api.entity

/**
 * 获取二维码详细信息返回实体
 *
 * @param applicationName APP名称
 */
open class QRCodeInfoResponseEntity(
    var applicationName:String?
)
