/*
 * Serializable access token together with its save time in milliseconds and an expire value.
 */
package com.sytanix.basesdk.usercenter.bean

import java.io.Serializable

data class AccessTokenInfo(
    val saveTimeMills: Long, val expire: Int,
    val access_token: String
) : Serializable
