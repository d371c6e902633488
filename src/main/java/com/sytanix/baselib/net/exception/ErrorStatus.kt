package com.sytanix.baselib.net.exception

/**
 * The result codes the app's requests end with: SUCCESS is the server's success code; the
 * others are the app's own, for failures found before or outside the server's answer.
 */
object ErrorStatus {
    const val SUCCESS = 200
    const val SUCCESS_MSG = "success"
    const val FAILED = -1
    const val TOKEN_ERROR = 401
    const val TOKEN_EXPIERD = 402
    const val UNKNOWN_ERROR = 1000
    const val NETWORK_ERROR = 1001
    const val SERVER_ERROR = 1002
    const val HTTP_ERROR_MSG = "http error"
}
