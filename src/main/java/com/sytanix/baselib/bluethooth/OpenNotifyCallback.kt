/*
 * Subscription callback: reports the subscribe result, then each notified byte payload.
 */
package com.sytanix.baselib.bluethooth

/**
 * 订阅对应通道回调
 */
interface OpenNotifyCallback {

    fun onSuccess() {}

    fun onFailure(message: String, code: Int)

    fun onNotify(value: ByteArray)

}
