/*
 * Both methods are empty, so whatever the operation reports, success or failure, no action follows
 * here.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

class StopLocalRecordingCallback : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
    }
}
