/*
 * Represents a user whom the logged-in user has authorized, as returned in the list rows; the
 * mutable judgeValue backs Judgable.
 */
package com.sytanix.basesdk.auth.bean

import com.sytanix.baselib.interf.Judgable

/**
 * 授权用户信息 当前登录用户授权给其他人的用户
 */
class AuthUser(
    val authorization_id: String, //授权ID
    val authorized_user_id: String, //被授权人用户ID
    val username: String, // 当前授权人用户名
    user_avatar_url: String, //用户头像
    val user_account: String, //用户账号
    val create_time: String,
    override var judgeValue: Boolean
) : Judgable {
    /**
     * Simply returns judgeValue, so reassigning it changes later results.
     */
    override fun judge(): Boolean = judgeValue
}
