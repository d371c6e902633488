/*
 * Maps a scene to per-item state read from the activity. Kind 0 gives its run state, defaulting to
 * READY when none is stored; any other kind gives a Boolean for whether an automation update is
 * pending.
 */
package com.tuya.appsdk.sample.scene

import com.calverex.smart.scene.model.NormalScene

internal class SceneStateMapper (
    private val activity: SceneManagementActivity,
    private val kind: Int
) : Function1<NormalScene, Any> {

    // 0 返回运行状态，其他返回自动化是否正在更新
    override operator fun invoke(scene: NormalScene): Any = when (kind) {
        0 -> activity.runStates[scene.id] ?: SceneManagementActivity.RunState.READY
        else -> activity.automationUpdating.contains(scene.id)
    }
}
