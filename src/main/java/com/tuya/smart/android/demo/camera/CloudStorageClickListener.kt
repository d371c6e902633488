/*
 * Routes clicks on the cloud-storage screen to one handler picked by the action code given at
 * construction, so one listener class serves every button. Codes 0 and 1 act on the activity
 * itself. Codes 2 to 7 call the activity's cloud camera with a callback that receives the
 * activity. Any other code stops local MP4 recording. When cloudCamera is null, the camera actions
 * do nothing.
 */
package com.tuya.smart.android.demo.camera

import android.view.View
import java.io.File

class CloudStorageClickListener(
    private val activity: CameraCloudStorageActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.showDatePicker()
            2 -> activity.cloudCamera?.pausePlayCloudVideo(PausePlayCloudVideoCallback(activity))
            3 -> activity.cloudCamera?.resumePlayCloudVideo(ResumePlayCloudVideoCallback(activity))
            4 -> activity.cloudCamera?.stopPlayCloudVideo(StopPlayCloudVideoCallback(activity))
            5 -> {
                // Toggles mute: a current state of 0 sends 1, and any other value sends 0.
                val state = if (activity.muteState == 0) 1 else 0
                activity.cloudCamera?.setCloudMute(state, SetMuteValueCallback(activity))
            }
            6 ->
                activity.cloudCamera?.let { camera ->
                    val path = activity.getExternalFilesDir(null)!!.path + "/" + activity.devId
                    val localFile = File(path)
                    // The folder named by devId under the app's external files directory is
                    // created before the camera writes a snapshot into it.
                    if (!localFile.exists()) {
                        localFile.mkdirs()
                    }
                    camera.snapshot(path, SnapshotCallback(activity))
                }
            7 ->
                activity.cloudCamera?.let { camera ->
                    val path = activity.getExternalFilesDir(null)!!.path + "/" + activity.devId
                    val localFile = File(path)
                    if (!localFile.exists()) {
                        localFile.mkdirs()
                    }
                    // The file name is the current time in milliseconds, so each recording gets a
                    // new name in the same folder.
                    camera.startRecordLocalMp4(
                        path,
                        "${System.currentTimeMillis()}.mp4",
                        StartCloudRecordLocalMp4Callback(activity),
                    )
                }
            else ->
                activity.cloudCamera?.stopRecordLocalMp4(StopCloudRecordLocalMp4Callback(activity))
        }
    }
}
