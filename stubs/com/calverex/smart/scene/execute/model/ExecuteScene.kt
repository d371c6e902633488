// Stand-in for the scene SDK's scene to run: its id, home and actions, and whether its devices
// are to be checked first.
package com.calverex.smart.scene.execute.model

import com.calverex.smart.scene.model.action.SceneAction

data class ExecuteScene(
    val id: String,
    val relationId: Long,
    val actions: List<SceneAction>,
    val validateDevice: Boolean,
)
