/*
 * Runnable that applies an enable or disable result. It clears the scene's pending-update mark
 * and, on success, stores the new flag on the scene and shows the matching message. It then
 * rebinds the item in every case.
 */
package com.tuya.appsdk.sample.scene

import com.sytanix.R
import com.calverex.smart.scene.model.NormalScene

internal class SceneStatusUpdateTask (
    private val activity: SceneManagementActivity,
    private val scene: NormalScene,
    private val success: Boolean,
    private val enabled: Boolean
) : Runnable {

    override fun run() {
        // Removed first, so the rebind at the end finds the id absent from automationUpdating.
        activity.automationUpdating.remove(scene.id)
        if (success) {
            scene.isEnabled = enabled
            activity.showSnackbar(
                if (enabled) R.string.scene_enable_success else R.string.scene_disable_success
            )
        } else {
            activity.showSnackbar(R.string.scene_status_update_failed)
        }
        activity.adapter.refreshSceneItem(scene.id)
    }
}
