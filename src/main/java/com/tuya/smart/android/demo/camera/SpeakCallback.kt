/*
 * Handles a talk operation whose result leaves talkActive false either way, then sends message
 * 2023 with argument 0 on success and 1 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.utils.MessageUtil

internal class SpeakCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.talkActive = false
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2023, 0))
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        activity.talkActive = false
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2023, 1))
    }
}
