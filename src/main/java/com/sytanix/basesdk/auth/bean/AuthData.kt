package com.sytanix.basesdk.auth.bean

/**
 * user_avatar_url has no val, so it is not kept as a property.
 */
class AuthData(
    val authorization_id: String, //授权ID
    val main_user_id: String, //主授权人用户ID
    val username: String, // 授权人用户名
    user_avatar_url: String, //用户头像
    val user_account: String, //用户账号
    val create_time: String
)
