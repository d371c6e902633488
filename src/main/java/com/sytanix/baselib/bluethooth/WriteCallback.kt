package com.sytanix.baselib.bluethooth

interface WriteCallback {
    /**
     * onSuccess has an empty default body, so implementers need only override onFailure.
     */
    fun onSuccess() {}

    /**
     * @param message 错误消息
     * @param code    错误码
     */
    fun onFailure(message: String, code: Int)
}
