package com.calverex.smart.login.skt.api.exception

/**
 * A failed login-SDK call: the error code and message the SDK or the cloud gave.
 */
open class ThingLoginSdkException(val errorCode: String?, val errorMsg: String?) : Exception(errorMsg)
