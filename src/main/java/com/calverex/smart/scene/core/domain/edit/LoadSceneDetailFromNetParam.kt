/*
 * Holds the relation id and scene id taken by both network scene-detail use cases.
 */
package com.calverex.smart.scene.core.domain.edit

data class LoadSceneDetailFromNetParam(
    val relationId: Long,
    val sceneId: String
)
