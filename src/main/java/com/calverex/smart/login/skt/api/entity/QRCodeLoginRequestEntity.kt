package com.calverex.smart.login.skt.api.entity

/**
 * 二维码登陆请求实体
 * @param countryCode 国家代码
 * @param token 授权token
 */
open class QRCodeLoginRequestEntity(
    var countryCode: String?,
    var token: String?
)
