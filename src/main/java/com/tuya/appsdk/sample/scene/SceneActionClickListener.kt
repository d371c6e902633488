/*
 * Dialog click handler that acts on one scene. An actionType of 0 deletes the scene through the
 * SDK scene service; any other value runs it through the activity.
 */
package com.tuya.appsdk.sample.scene

import android.content.DialogInterface
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.NormalScene

internal class SceneActionClickListener (
    private val activity: SceneManagementActivity,
    private val scene: NormalScene,
    private val actionType: Int
) : DialogInterface.OnClickListener {

    // 0 删除场景，其他运行场景
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            // Deletion is asynchronous, and its result goes to DeleteSceneCallback. The clicked
            // button index is not consulted, so any button performs the action.
            0 -> ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(
                activity.homeId,
                scene.id,
                DeleteSceneCallback(activity, scene)
            )
            else -> activity.runScene(scene)
        }
    }
}
