package com.calverex.smart.login.skt.bean

/** Where the cloud sent a login check code. */
data class LoginCodeBean(
    var countryCode: String? = null,
    var mobile: String? = null,
    var email: String? = null,
)
