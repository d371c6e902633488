package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

/**
 * sequence is compared with playbackSession, and a result whose sequence no longer matches is
 * stale and changes nothing. For example, a request made in session 3 that answers after the
 * session has moved to 4 is ignored.
 */
internal class PreviewCallback(
    private val sequence: Int,
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        if (sequence != activity.playbackSession) return
        activity.previewStarting = false
        activity.previewing = true
        // After a successful start, the stored muteMode is applied to the camera again before task
        // 6 runs.
        activity.p2pCamera?.setMute(activity.muteMode, RestorePreviewMuteCallback(activity))
        activity.runOnUiThread(
            CameraPanelTask(
                6,
                activity,
            )
        )
    }

    /**
     * A failed start clears both preview flags and then runs task 7 on the UI thread.
     */
    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        if (sequence != activity.playbackSession) return
        activity.previewStarting = false
        activity.previewing = false
        activity.runOnUiThread(
            CameraPanelTask(
                7,
                activity,
            )
        )
    }
}
