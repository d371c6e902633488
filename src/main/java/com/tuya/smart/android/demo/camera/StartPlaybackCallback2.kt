/*
 * Accepts an operation result and ignores it: neither success nor failure runs any code.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

class StartPlaybackCallback2 : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
    }
}
