// Stand-in for the scene SDK's result of one action of a running scene; index tells apart the
// groups of one batch action.
package com.calverex.smart.scene.execute.model

import com.calverex.smart.scene.model.action.SceneAction

data class ActionExecuteResult(
    val isSuccess: Boolean,
    val action: SceneAction,
    val executeStatus: ActionExecuteStatus,
    val index: Int = 0,
) {
    /** The action's id and group index, unique within one run. */
    val identityId: String get() = "${action.id}_$index"

    /** The device a row of a batch-control action stands for (null for other actions). */
    var deviceId: String? = null

    /** Whether the action waits behind a delay action of the run. */
    var underDelay: Boolean = false
}
