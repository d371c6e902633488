/*
 * Runs one action on the settings screen: save a null binding for devId and close, re-read
 * settings, or (any other mode) just close.
 */
package com.tuya.smart.android.demo.camera

class CameraSettingTask(
    private val activity: CameraSettingActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                CameraLitterBoxBindingManager.saveBinding(activity, activity.devId, null)
                activity.finish()
            }
            1 -> activity.refreshSettings()
            else -> activity.finish()
        }
    }
}
