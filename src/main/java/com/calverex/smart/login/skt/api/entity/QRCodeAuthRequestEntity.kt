package com.calverex.smart.login.skt.api.entity

/**
 * 二维码授权请求实体
 *
 * @param countryCode 国家代码
 * @param homeId 家庭id
 * @param token 授权token
 */
open class QRCodeAuthRequestEntity(
    var countryCode: String?,
    var homeId: Long,
    var token: String?
)
