/*
 * Delivers one result of type T, or an Exception when the work fails.
 */
package com.calverex.smart.device.cynerio.usecase.api.callback

interface CyneRioCallBack<T> {
    fun onError(exception: Exception)

    fun onReceivedData(data: T)
}
