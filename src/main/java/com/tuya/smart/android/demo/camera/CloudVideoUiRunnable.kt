/*
 * UI task for the cloud-video screen. Mode 0 hides the loading indicators, enables pause and
 * disables play, and any other mode reloads the video list through loadVideos.
 */
package com.tuya.smart.android.demo.camera

import android.view.View

class CloudVideoUiRunnable(val activity: CameraCloudVideoActivity, val mode: Int) : Runnable {
    override fun run() {
        with(activity) {
            when (mode) {
                0 -> {
                    viewBinding.loadingProgress.visibility = View.GONE
                    viewBinding.loadingHint.visibility = View.GONE
                    viewBinding.pauseButton.isEnabled = true
                    viewBinding.playButton.isEnabled = false
                }
                else -> loadVideos(activity)
            }
        }
    }
}
