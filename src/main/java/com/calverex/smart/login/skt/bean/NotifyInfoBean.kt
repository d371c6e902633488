package com.calverex.smart.login.skt.bean

/** The phone-call and SMS notification packages of the account, as the cloud names them. */
data class NotifyInfoBean(
    var phone_notify_serve: NotifyServeBean? = null,
    var sms_notification: NotifyServeBean? = null,
)

data class NotifyServeBean(
    var remainingTimes: Int = 0,
    var expireDate: Long = 0L,
    var packageStatus: Int = 0,
)
