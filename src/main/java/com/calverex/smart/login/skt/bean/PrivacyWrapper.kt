package com.calverex.smart.login.skt.bean

/** The links of the app's agreements. */
data class PrivacyWrapper(
    var privacyUrl: String? = null,
    var serviceUrl: String? = null,
    var thirdSdkUrl: String? = null,
    var childPrivacyUrl: String? = null,
)
