/*
 * Opens playback for a camera message: it needs a non-blank device id and a valid timestamp in
 * seconds, and then asks the activity to play from that time.
 */
package com.tuya.smart.android.demo.camera

import com.sytanix.R
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.android.demo.camera.utils.ToastUtil

internal class OpenMessageCallback(
    private val activity: CameraPanelActivity,
) : Function1<CameraMessageBean, Unit> {

    override fun invoke(message: CameraMessageBean) {
        // A null or blank devId ends the call silently, with no toast.
        val deviceId = activity.devId?.takeIf { it.isNotBlank() } ?: return
        val time = CameraMessageDisplayFormatter.validTimestampSeconds(message)
            ?: run {
                // A message without a valid timestamp shows a toast instead of starting playback.
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_no_playback_time))
                return
            }
        activity.requestPlayback(time)
    }
}
