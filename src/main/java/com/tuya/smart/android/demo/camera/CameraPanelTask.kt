/*
 * Runs one panel step, picked by an action index, against CameraPanelActivity fields such as
 * pendingPlaybackHandoff, p2pCamera, viewBinding and videoQuality. run reads that state when it
 * fires, not when the task was built, so a posted task acts on whatever the activity holds at that
 * moment.
 */
package com.tuya.smart.android.demo.camera

import android.util.Log
import android.view.View

class CameraPanelTask(
    val action: Int,
    val activity: CameraPanelActivity
) : Runnable {
    // Run the panel action selected by the action index.
    override fun run() {
        when (action) {
            0 -> {
                // If no handoff is pending when this fires, the task does nothing.
                if (activity.pendingPlaybackHandoff != null) {
                    Log.w("CameraPanelActivity", "Camera session handoff timed out; forcing playback handoff")
                    activity.handOffPlayback()
                }
            }
            1 -> {
                // Stopping before starting makes this a restart of the preview.
                activity.stopPreview()
                activity.startPreview()
            }
            2 -> activity.finish()
            3 -> activity.handOffPlayback()
            4 -> activity.handOffPlayback()
            5 -> {
                val camera = activity.p2pCamera
                // Skips the reconnect when no camera object exists at run time.
                if (camera != null) {
                    activity.connectCamera(camera)
                }
            }
            6 -> {
                activity.viewBinding.loadingView.visibility = View.GONE
                activity.setControlsEnabled(true)
            }
            7 -> activity.setFullscreen(false)
            else -> activity.viewBinding.qualityButton.isSelected = activity.videoQuality == 1
        }
    }
}
