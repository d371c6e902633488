package com.calverex.smart.scene.core

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.NormalScene

/** The scene as the runner takes it, in the current home. */
fun NormalScene.mapToExecuteScene(): ExecuteScene =
    ExecuteScene(id.orEmpty(), RelationUtil.getRelationId(), actions.orEmpty(), validateDevice)
