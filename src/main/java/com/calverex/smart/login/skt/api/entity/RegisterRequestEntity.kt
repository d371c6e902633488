package com.calverex.smart.login.skt.api.entity

/**
 * 注册账号请求实体
 *
 * @param account 账号
 * @param countryCode 国家区号
 * @param authCode 验证码
 * @param password 密码
 */
open class RegisterRequestEntity(
    var account: String?,
    var countryCode: String?,
    var authCode: String?,
    var password: String?
)
