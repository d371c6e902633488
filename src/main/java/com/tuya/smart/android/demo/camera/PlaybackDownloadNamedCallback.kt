/*
 * Reports a download that carries a file name on the UI thread. Success runs e_2 with the
 * activity, 8, the file and its name. Failure runs DialogShowListener with the file and 1, where
 * PlaybackDownloadCallback passes 0.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.personal.center.plug.cell.e_2
import java.io.File

class PlaybackDownloadNamedCallback(
    private val activity: CameraPlaybackActivity,
    private val file: File,
    private val fileName: String,
) : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
        activity.runOnUiThread(
            e_2(activity,
                8, file, fileName)
        )
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
        activity.runOnUiThread(DialogShowListener(activity, file, 1))
    }
}
