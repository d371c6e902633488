/*
 * Handles the result of starting a local recording: success sets localRecording and sends empty
 * message 2019, while failure sends 2018 and leaves localRecording unchanged.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

internal class RecordStartCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.localRecording = true
        activity.messageHandler.sendEmptyMessage(2019)
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        activity.messageHandler.sendEmptyMessage(2018)
    }
}
