/*
 * Reports the outcome of taking a snapshot by sending message 2017 to the activity's handler, with
 * argument 0 on success and 1 on failure. The SDK codes and data are not passed on.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.utils.MessageUtil

internal class SnapShotCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2017, 0))
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2017, 1))
    }
}
