/*
 * Operation callback whose success and failure handlers both do nothing, written with empty block
 * bodies.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

internal class OnPauseOperationCallbackAlt : OperationDelegateCallBack {
    override fun onSuccess(code: Int, subCode: Int, data: String) {
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
    }
}
