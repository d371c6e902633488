/*
 * Function object whose mode decides how target and param are read. Modes 0 and 1 post an
 * ActivityUpdateTask to the UI thread. Mode 2 is an equality test between two TimePieceBeans. Any
 * other mode ends a playback download by clearing the pending flag and the snackbar and showing a
 * toast with the outcome.
 */
package com.tuya.smart.android.demo.camera

import com.sytanix.R
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class PlaybackResultCallback(val target: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return when (mode) {
            0 -> {
                val activity = target as CameraLitterBoxBindingActivity
                val result = param as Result<*>
                // Uses runOnUiThread, so this callback can be invoked from any thread. Task code 0
                // here and 2 in mode 1 select which update runs.
                activity.runOnUiThread(ActivityUpdateTask(0, activity, result))
                Unit
            }

            1 -> {
                val activity = target as CameraPanelActivity
                val result = param as Result<*>
                activity.runOnUiThread(ActivityUpdateTask(2, activity, result))
                Unit
            }

            2 -> {
                target as TimePieceBean
                param as TimePieceBean
                // Returns a Boolean, so PlaybackUpdateRunnable can cast this object to
                // (TimePieceBean) -> Boolean for removeAll. Param is the list element and target
                // is the bean to match.
                param == target
            }

            else -> {
                val activity = target as CameraPlaybackActivity
                val result = param as Result<*>
                activity.pendingUpdate = false
                activity.snackbar?.dismiss()
                activity.snackbar = null
                // The toast is skipped when the screen is already finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    ToastUtil.showToast(activity, activity.getString(if (result.isSuccess) R.string.ipc_playback_download_success else R.string.ipc_playback_download_fail))
                }
                Unit
            }
        }
    }
}
