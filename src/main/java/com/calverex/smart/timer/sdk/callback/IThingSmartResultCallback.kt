package com.calverex.smart.timer.sdk.callback

/**
 * The result of a timer request: its value, or the error code and message the SDK gave.
 */
interface IThingSmartResultCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(errorCode: String?, errorMessage: String?)
}
