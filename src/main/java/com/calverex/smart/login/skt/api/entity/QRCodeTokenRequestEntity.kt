package com.calverex.smart.login.skt.api.entity

/**
 * 获取二维码token请求实体
 *
 * @param countryCode 国家代码
 */
open class QRCodeTokenRequestEntity(
    var countryCode:String?
)
