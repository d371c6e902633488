package com.calverex.smart.login.skt.api.entity

/**
 * 账号密码登陆输入实体
 *
 * @param password 密码
 */
open class PasswordInputEntity(
    var password: String?
)
