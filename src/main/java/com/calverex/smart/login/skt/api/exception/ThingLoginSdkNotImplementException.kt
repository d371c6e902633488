package com.calverex.smart.login.skt.api.exception

/**
 * A login-SDK call that no registered plugin carries out (such as a social login type that this
 * build has no plugin for).
 */
class ThingLoginSdkNotImplementException : ThingLoginSdkException("NOT_IMPLEMENT", "not implemented")
