package com.calverex.smart.eaa.api

/** The outcome of an accessibility scene control: success, or an error code and message. */
interface ControlCallBack {
    fun onSuccess()
    fun onResult(errorCode: String, errorMsg: String)

    /** Success with a payload, such as the scene list as JSON. */
    fun onSuccess(data: String)
}
