package com.calverex.smart.login.skt.api.entity

/**
 * 单绑定请求实体
 * @param account 账号
 * @param countryCode 国家区号
 * @param sid nullable 链式调用传参
 * @param authCode nullable 验证码
 */
open class BindRequestEntity(
    var account: String?,
    var countryCode: String?,
    var sid: String?,
    var authCode: String?
)
