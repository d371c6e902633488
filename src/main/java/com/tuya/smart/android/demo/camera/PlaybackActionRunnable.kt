/*
 * Runs one UI update on the playback screen, picked by the action code. The updates cover resizing
 * the video view, reacting to connection results, refreshing controls, showing download progress
 * and reporting screenshot and recording outcomes. Along the way it writes the activity's
 * connectStarted, isDownloading and isRecording flags.
 */
package com.tuya.smart.android.demo.camera

import com.google.android.material.snackbar.Snackbar
import com.tuya.smart.android.demo.camera.utils.MessageUtil
import com.tuya.smart.android.demo.camera.utils.ToastUtil
import com.sytanix.R

class PlaybackActionRunnable(
    private val action: Int,
    private val activity: CameraPlaybackActivity,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Keeps the video view at the activity's aspect ratio.
                val layoutParams = activity.binding.videoView.layoutParams
                // Width is multiplied before dividing, so integer division loses as little as
                // possible: width 1080 with ratios 9 and 16 gives 1080 * 9 / 16 = 607.
                layoutParams.height =
                    activity.binding.videoView.width * activity.videoHeightRatio / activity.videoWidthRatio
                activity.binding.videoView.layoutParams = layoutParams
            }
            1 -> {
                // This branch clears connectStarted and then hands a message built from the two
                // given values to the activity's handler.
                activity.connectStarted = false
                val msg = MessageUtil.obtainMessage(2035, 1)
                activity.handler.sendMessage(msg)
            }
            // Branch 2 refreshes the video URL while querying the month's days; branch 3 also
            // clears connectStarted and queries without refreshing it.
            2 -> activity.queryDaysForInputMonth(refreshVideoUrl = true)
            3 -> {
                activity.connectStarted = false
                activity.queryDaysForInputMonth(refreshVideoUrl = false)
            }
            4 -> {
                activity.setLoadingVisible(false)
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_connection_failed_detail))
            }
            5 -> activity.refreshControlsEnabled()
            6 -> activity.setLoadingVisible(false)
            7 -> activity.refreshControlsEnabled()
            8 -> {
                activity.isDownloading = true
                // Any earlier progress snackbar is dismissed first, so only the new one is shown
                // and held in activity.snackbar. LENGTH_INDEFINITE keeps it up until it is
                // dismissed, and it starts at 0.
                val previous = activity.snackbar
                previous?.dismiss()
                val snackbar =
                    Snackbar.make(
                        activity.binding.rootLayout,
                        activity.getString(R.string.ipc_playback_download_progress_value, 0),
                        Snackbar.LENGTH_INDEFINITE,
                    )
                snackbar.show()
                activity.snackbar = snackbar
            }
            9 -> ToastUtil.showToast(activity, activity.getString(R.string.ipc_screenshot_saved_to_album))
            10 -> ToastUtil.showToast(activity, activity.getString(R.string.operation_failed))
            11 -> ToastUtil.showToast(activity, activity.getString(R.string.operation_failed))
            12 -> {
                // isRecording is set before the tint is updated, so the record button reflects the
                // new state; the failure and saved branches below clear the flag the same way.
                activity.isRecording = true
                activity.updateRecordButtonTint()
            }
            13 -> {
                activity.isRecording = false
                activity.updateRecordButtonTint()
                ToastUtil.showToast(activity, activity.getString(R.string.operation_failed))
            }
            else -> {
                activity.isRecording = false
                activity.updateRecordButtonTint()
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_recording_saved_to_album))
            }
        }
    }
}
