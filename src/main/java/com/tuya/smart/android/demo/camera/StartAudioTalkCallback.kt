/*
 * Handles the result of starting audio talk: talkActive becomes true only on success, and message
 * 2022 is sent with argument 0 on success and 1 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.utils.MessageUtil

internal class StartAudioTalkCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.talkActive = true
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2022, 0))
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        // A failed start forces talkActive to false, even if it was true before.
        activity.talkActive = false
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2022, 1))
    }
}
