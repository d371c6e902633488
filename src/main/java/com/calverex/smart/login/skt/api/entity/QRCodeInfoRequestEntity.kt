package com.calverex.smart.login.skt.api.entity

/**
 * 获取二维码详细信息请求实体
 *
 * @param countryCode 国家代码
 * @param token 授权token
 */
open class QRCodeInfoRequestEntity(
    var countryCode: String?,
    var token:String?
)
