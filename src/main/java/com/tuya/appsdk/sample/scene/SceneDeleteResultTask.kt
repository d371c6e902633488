/*
 * Runnable that applies a scene delete result to the activity. On success it removes the scene
 * from the list and refreshes the whole UI; on failure it only rebinds that item.
 */
package com.tuya.appsdk.sample.scene

import com.sytanix.R
import com.calverex.smart.scene.model.NormalScene

internal class SceneDeleteResultTask (
    private val scene: NormalScene,
    private val activity: SceneManagementActivity,
    private val success: Boolean
) : Runnable {

    override fun run() {
        if (success) {
            // filterNot builds a new list without every entry whose id matches.
            activity.scenes = activity.scenes.filterNot { it.id == scene.id }
            activity.refreshUi()
            activity.showSnackbar(R.string.scene_delete_success)
        } else {
            activity.adapter.refreshSceneItem(scene.id)
            activity.showSnackbar(R.string.scene_delete_failed)
        }
    }
}
