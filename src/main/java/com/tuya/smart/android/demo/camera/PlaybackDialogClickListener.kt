/*
 * Handles taps in two playback dialogs, picked by the action code: 0 is the speed list, and any
 * other code confirms downloading the time piece passed as the payload.
 */
package com.tuya.smart.android.demo.camera

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.tuya.smart.android.demo.camera.bean.TimePieceBean

class PlaybackDialogClickListener(
    private val activity: CameraPlaybackActivity,
    private val payload: Any?,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (action) {
            0 -> {
                val speedItems = payload as Array<String>
                // The tapped index picks both the speed value and its label, so playSpeeds and the
                // label array must share order and length.
                activity.playSpeed = activity.playSpeeds[which]
                activity.binding.playSpeedText.text = speedItems[which]
                activity.applyPlaybackSpeed(activity.playSpeeds[which])
                dialog.dismiss()
            }
            else -> {
                val clickedPiece = payload as TimePieceBean
                // From API level Q (29) on, no write-storage permission is checked; below it, the
                // download starts only if that permission is already granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    activity.downloadPiece(clickedPiece)
                } else {
                    // Otherwise the piece is kept in lastPiece before the permission request,
                    // since the request itself carries only the permission name.
                    activity.lastPiece = clickedPiece
                    activity.permissionLauncher.a(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }
}
