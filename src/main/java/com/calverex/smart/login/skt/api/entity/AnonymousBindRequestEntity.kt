package com.calverex.smart.login.skt.api.entity

/**
 * 账号绑定匿名用户请求实体
 * @param account 账号
 * @param countryCode 国家区号
 * @param authCode 验证码
 * @param password 密码
 */
open class AnonymousBindRequestEntity(
    var account: String?,
    var countryCode: String?,
    var authCode: String?,
    var password: String?
)
