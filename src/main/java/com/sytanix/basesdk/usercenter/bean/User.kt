/*
 * Plain value holder: the data class supplies equals, hashCode and copy, and Serializable on both
 * classes lets a User serialize along with its Country; only some profile fields are var.
 */
package com.sytanix.basesdk.usercenter.bean

import java.io.Serializable

/** 用户信息*/
data class User(
        var nick: String,
        var username: String,
        var phone_number: String,
        var email: String,
        val account: String,
        val home_id: String,
        val timezone: String,
        val country: Country?,
        var avatar_url: String,
        val tuya_account_type: Int,
        var uuid: String,
        val id: Int,
        var language: String?,
        val tuya_access_token: String
) : Serializable {

    /**
     * Country code with name strings per locale; User.country is nullable, so callers must check
     * it before reading these.
     */
    data class Country(
            val code: String,
            val zh_tw: String,
            val en: String,
            val locale: String,
            val zh_cn: String
    ) : Serializable
}
