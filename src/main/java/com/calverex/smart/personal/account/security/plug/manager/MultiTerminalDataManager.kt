package com.calverex.smart.personal.account.security.plug.manager

/** The code that signs other terminals out, and its expiry in milliseconds, while the app runs. */
object MultiTerminalDataManager {
    var expireTime: Long = 0L
    var loginOutCode: String = ""
}
