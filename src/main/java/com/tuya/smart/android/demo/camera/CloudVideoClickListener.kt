/*
 * Handles the cloud video player's buttons by action code: 0 closes the screen, 1 and 2 pause and
 * resume, and any other code toggles mute through a callback.
 */
package com.tuya.smart.android.demo.camera

import android.view.View

class CloudVideoClickListener(
    private val activity: CameraCloudVideoActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                activity.cloudVideo?.pauseVideo(null)
                // Only the opposite button stays enabled, so pause or resume cannot be sent twice
                // in a row from these buttons.
                activity.binding.pauseButton.isEnabled = false
                activity.binding.resumeButton.isEnabled = true
            }
            2 -> {
                activity.cloudVideo?.resumeVideo(null)
                activity.binding.pauseButton.isEnabled = true
                activity.binding.resumeButton.isEnabled = false
            }
            else -> activity.cloudVideo?.setCloudVideoMute(if (activity.muteState == 1) 0 else 1, MuteClickCallback(activity))
        }
    }
}
