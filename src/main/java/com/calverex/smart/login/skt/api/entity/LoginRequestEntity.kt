package com.calverex.smart.login.skt.api.entity

/**
 * 邮箱 email 手机 phone 账号密码登陆请求实体
 * @param username 账号
 * @param password 密码
 * @param countryCode 国家区号
 * @param mfaCode nullable 验证token
 */
open class LoginRequestEntity(
    var username: String?,
    var password: String?,
    var countryCode: String?,
    var mfaCode: String? = null
)
