/*
 * Callback giving a characteristic read's bytes, or a failure code.
 */
package com.sytanix.baselib.bluethooth

/**
 * 读取结果回调
 *
 */
interface ReadCallback {

    fun onSuccess(bytes: ByteArray) {}

    fun onFailure(message: String, code: Int)

}
