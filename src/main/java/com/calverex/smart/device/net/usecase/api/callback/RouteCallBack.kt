package com.calverex.smart.device.net.usecase.api.callback

/**
 * Told when a network setting page can't be opened: the device doesn't support it, or the route
 * is unknown.
 */
fun interface RouteCallBack {
    fun onFail(code: Int, msg: String)

    companion object {
        const val ERROR_NOT_SUPPORT = 1
        const val ERROR_INVALID_URL = 2
    }
}
