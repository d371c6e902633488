/*
 * Turns a click on one camera panel control into a call on CameraPanelActivity, choosing the call
 * by the integer action fixed at construction. The listener keeps no state of its own beyond that
 * index and the activity. Everything it reads or changes, such as devId, isMuted and the toggle
 * methods, lives on the activity, so each click acts on the activity's state at click time.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.view.View

class CameraPanelClickListener(
    val action: Int,
    val activity: CameraPanelActivity
) : View.OnClickListener {
    // Dispatch one of the existing panel click actions based on the bound control index.
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Open the linked litter box panel, or start binding when none is linked.
                val cameraDevId = activity.devId
                // With a null devId this control does nothing: neither the panel nor the binding
                // screen opens.
                if (cameraDevId != null) {
                    val state = CameraLitterBoxBindingManager.resolveState(activity, cameraDevId)
                    // The litter box panel opens only when both a binding and its device resolve;
                    // a binding whose device is null falls through to the binding screen, just as
                    // a missing binding does.
                    if (state.binding != null) {
                        val litterBoxDevice = state.device
                        if (litterBoxDevice != null) {
                            CameraLitterBoxBindingManager.openDevicePanel(activity, litterBoxDevice.devId)
                            return
                        }
                    }
                    val intent = Intent(activity, CameraLitterBoxBindingActivity::class.java)
                    intent.putExtra("cameraDeviceId", cameraDevId)
                    intent.putExtra("manage", false)
                    activity.startActivity(intent)
                }
            }
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            2 -> activity.takeSnapshot()
            // devId is passed under the intent_devId key even when it is null.
            3 -> activity.startActivity(Intent(activity, CameraLocalAlbumActivity::class.java).putExtra("intent_devId", activity.devId))
            4 -> activity.toggleSpeak()
            5 -> activity.toggleSpeak()
            // Passes the inverse of the current flag, so each click flips the mute state.
            6 -> activity.applyMute(!activity.isMuted)
            7 -> activity.toggleRecording()
            8 -> activity.togglePrivacy()
            else -> activity.openSettings()
        }
    }
}
