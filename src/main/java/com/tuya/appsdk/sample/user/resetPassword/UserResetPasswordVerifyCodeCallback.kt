package com.tuya.appsdk.sample.user.resetPassword

/** The reset screen's send-code callback, under the name the send-code click uses. */
internal typealias UserResetPasswordVerifyCodeCallback = ResetCodeSendCallback
