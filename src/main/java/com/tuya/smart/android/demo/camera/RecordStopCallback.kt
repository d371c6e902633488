/*
 * Handles the result of stopping a local recording by sending message 2020, with argument 0 on
 * success and 1 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.utils.MessageUtil

internal class RecordStopCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.localRecording = false
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2020, 0))
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        // localRecording is cleared even when the stop fails, so the activity stops treating the
        // recording as active in either case.
        activity.localRecording = false
        activity.messageHandler.sendMessage(MessageUtil.obtainMessage(2020, 1))
    }
}
