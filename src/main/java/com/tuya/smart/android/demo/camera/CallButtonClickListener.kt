/*
 * Handles several video-call buttons from one class, with mode picking the action. Mode 0 posts a
 * CameraVideoCallTask, and any mode above 2, or below 0, acts as Back.
 */
package com.tuya.smart.android.demo.camera

import android.view.View

class CallButtonClickListener(
    private val activity: CameraVideoCallActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.runOnUiThread(CameraVideoCallTask(activity, 0))
            }
            1 -> {
                // The accepted flag is set before the listener is told, and the incoming-call
                // panel is swapped for the in-call panel.
                activity.accepted = true
                activity.callListener?.acceptClick()
                activity.viewBinding.inCallLayout.visibility = View.VISIBLE
                activity.viewBinding.incomingCallLayout.visibility = View.GONE
            }
            2 -> {
                // Hanging up clears accepted, notifies the listener, then closes the screen.
                activity.accepted = false
                activity.callListener?.hangupClick()
                activity.finish()
            }
            else -> activity.onBackPressed()
        }
    }
}
