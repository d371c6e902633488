package com.calverex.smart.login.skt.api.entity

/**
 * 匿名注册请求实体
 *
 * @param countryCode 国家区号
 * @param countryName 国家名
 * @param nickName 昵称（已废弃）
 */
open class AnonymousRegisterRequestEntity @JvmOverloads constructor(
    var countryCode: String?,
    var countryName: String?,
    @Deprecated("not use")
    var nickName: String = ""
)
