package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

/** Posted when an action made outside the action screens is complete (type 0), with its actions. */
data class ExtActionCompletedModel(val type: Int, val data: List<SceneAction>?)
