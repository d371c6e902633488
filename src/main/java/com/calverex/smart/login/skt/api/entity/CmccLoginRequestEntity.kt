package com.calverex.smart.login.skt.api.entity

/**
 * CMCC运营商登陆请求实体
 * @param accessToken 运营商token
 * @param extraInfo nullable 默认不传
 * @param type 默认为"sim"
 * @param countryCode 默认为"86"
 */
open class CmccLoginRequestEntity @JvmOverloads constructor(
    var accessToken: String?,
    var extraInfo: String? = null,
    var type: String? = "sim",
    var countryCode: String? = "86"
)
