package com.calverex.smart.login.skt.api.entity

/**
 * 设置密码请求实体
 *
 * @param account 账号
 * @param countryCode 国家区号
 * @param authCode 验证码
 * @param password 密码
 */
open class PasswordRequestEntity(
    var account: String?,
    var countryCode: String?,
    var authCode: String?,
    var password: String?
)
