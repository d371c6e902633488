/*
 * Stores the clarity value reported after a video clarity change and sends message 2054, with
 * argument 0 on success and 1 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.utils.MessageUtil

internal class SetVideoClarityCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        // data must parse as an integer, because toInt throws otherwise and no message is sent. On
        // failure videoClarity keeps its old value.
        activity.videoClarity = data.toInt()
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2054, 0))
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2054, 1))
    }
}
