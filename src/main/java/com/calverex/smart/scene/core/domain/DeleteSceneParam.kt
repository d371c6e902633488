package com.calverex.smart.scene.core.domain


/** The scene to delete and the home (relation) it belongs to. */
data class DeleteSceneParam(val relationId: Long?, val sceneId: String)
