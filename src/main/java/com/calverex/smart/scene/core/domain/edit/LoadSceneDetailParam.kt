/*
 * Request for LoadSceneDetailUseCase; isForce defaults to false and is forwarded to getSceneDetail
 * unchanged.
 */
package com.calverex.smart.scene.core.domain.edit

data class LoadSceneDetailParam(
    val relationId: Long,
    val sceneId: String,
    val isForce: Boolean = false
)
