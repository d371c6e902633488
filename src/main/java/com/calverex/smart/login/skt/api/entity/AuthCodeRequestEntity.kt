package com.calverex.smart.login.skt.api.entity

/**
 * 账号单独获取验证码请求实体
 * @param type 类型
 * @param account 账号
 * @param countryCode 国家区号
 * @param authCode nullable 验证码
 * @param password nullable 密码
 * @param sid nullable 用做注册登陆链式调用的参数
 * @param isSupportCaptcha 用于处理是否支持图文验证码验证
 * @param ticket 用于处理验证码二次验证
 */
open class AuthCodeRequestEntity(
    var type: Int?,
    var account: String?,
    var countryCode: String?,
    var authCode: String? = null,
    var password: String? = null,
    var sid: String? = null,
    var isSupportCaptcha: Boolean = false,
    var ticket: MutableMap<String, String> = HashMap()
)
