/*
 * Handles back presses for the camera panel: a press in fullscreen only leaves fullscreen, and a
 * press outside fullscreen goes on to normal back navigation.
 */
package com.tuya.smart.android.demo.camera

import androidx.activity.OnBackPressedCallback

internal class OnBackPressedHandler(
    private val activity: CameraPanelActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.fullscreen) {
            activity.setFullscreen(false)
        } else {
            // Disabling first stops the dispatcher from calling this handler again, so the press
            // reaches the next callback or the default action.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
