/*
 * Stores the mute mode reported after a mute operation and signals the activity's handler with
 * message 2024, using argument 0 on success and 1 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.utils.MessageUtil

internal class MuteClickCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        // data must be a decimal integer string, because toInt throws otherwise and no message is
        // sent.
        activity.muteMode = data.toInt()
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2024, 0))
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2024, 1))
    }
}
