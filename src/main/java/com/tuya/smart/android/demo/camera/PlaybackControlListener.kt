/*
 * Handles taps on playback controls, choosing the action from the control type fixed at
 * construction. It reads and drives state owned by CameraPlaybackActivity: the speed list, the
 * current speed, the playing and recording flags, the device id and mCameraP2P. Results come back
 * through the callback classes passed to mCameraP2P. Types 0 to 3 pick date, snapshot, record and
 * speed; any other value performs a back press.
 */
package com.tuya.smart.android.demo.camera

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import java.io.File

class PlaybackControlListener(private val controlType: Int, private val activity: CameraPlaybackActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (controlType) {
            // With fewer than two speeds there is nothing to choose, so the tap does nothing.
            CONTROL_TYPE_SPEED -> if (activity.playSpeeds.size >= 2) {
                val labels = activity.playSpeeds.map { CameraPlaybackActivity.speedToLabel(it.toInt()) }.toTypedArray()
                // indexOf returns -1 when the current speed is not in the list. That is coerced to
                // 0, so the first entry is preselected.
                val current = activity.playSpeeds.indexOf(activity.playSpeed).coerceAtLeast(0)
                MaterialAlertDialogBuilder(activity).run {
                    setTitle(R.string.ipc_playback_speed)
                    setSingleChoiceItems(labels, current, PlaybackDialogClickListener(activity, labels, 0))
                    setNegativeButton(android.R.string.cancel, null)
                }.show()
            }

            // A tap while recording stops the recording. A tap while idle starts one only if
            // playback is running; otherwise nothing happens.
            CONTROL_TYPE_RECORD -> if (!activity.isRecording) {
                if (activity.isPlaying) {
                    val path = File(activity.getExternalFilesDir(null), activity.devId ?: "").also { it.mkdirs() }
                    activity.mCameraP2P.startRecordLocalMp4(
                            path.path,
                            "${System.currentTimeMillis()}.mp4",
                            activity,
                            TogglePlaybackRecordingCallback1(activity)
                    )
                }
            } else {
                activity.mCameraP2P.stopRecordLocalMp4(TogglePlaybackRecordingCallback2(activity))
            }

            CONTROL_TYPE_SNAPSHOT -> if (activity.isPlaying) {
                // Snapshots and recordings share one folder per device id under the app's external
                // files directory, and each is named by the current epoch milliseconds.
                val path = File(activity.getExternalFilesDir(null), activity.devId ?: "").also { it.mkdirs() }
                activity.mCameraP2P.snapshot(
                        path.path,
                        "${System.currentTimeMillis()}.jpg",
                        activity,
                        TakePlaybackSnapshotCallback(activity)
                )
            }

            CONTROL_TYPE_DATE -> activity.showDatePicker()

            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        private const val CONTROL_TYPE_DATE: Int = 0
        private const val CONTROL_TYPE_SNAPSHOT: Int = 1
        private const val CONTROL_TYPE_RECORD: Int = 2
        private const val CONTROL_TYPE_SPEED: Int = 3
    }
}
