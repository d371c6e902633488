/*
 * Connection result callback; onSuccess is optional, onFailure must be implemented.
 */
package com.sytanix.baselib.bluethooth

/**
 * 设备连接回调
 */
interface ConnectCallback {

    fun onSuccess() {}

    fun onFailure(message: String, code: Int)

}
