/*
 * Operation callback that ignores both success and failure, for calls whose result needs no
 * handling.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

internal class OnPauseOperationCallback : OperationDelegateCallBack {
    override fun onSuccess(code: Int, subCode: Int, data: String) = Unit
    override fun onFailure(code: Int, subCode: Int, errorCode: Int) = Unit
}
