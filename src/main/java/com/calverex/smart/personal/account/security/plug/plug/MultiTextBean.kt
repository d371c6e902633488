package com.calverex.smart.personal.account.security.plug.plug

/** A terminal row: its name, this device's id under it, and the login time on the right. */
class MultiTextBean {
    var text: String? = null
    var subTitle: String? = null
    var descInfo: String? = null
}
