// Stand-in for the scene SDK's change events that its cloud pushes for a home: a scene moved to
// a gateway, a scene added/deleted/switched, a delayed run scheduled or cancelled, and a
// recommended scene updated.
package com.calverex.smart.scene.model.home

data class SceneUpdateModel(val relationId: String, val ruleId: String)

enum class SceneChangeTypeV1 { SCENE_ADD, SCENE_DELETE, SCENE_UPDATE, SCENE_DISABLE, SCENE_ENABLE }

data class SceneChangeModel(val sceneId: String, val sceneChangeType: SceneChangeTypeV1)

data class ExecutionDelayJobChangeModel(
    val sceneId: String,
    val gid: String,
    val delayJobChangeType: DelayJobChangeType,
)

data class RecommendSceneUpdateModel(val ownerId: String, val recommendId: String, val operateType: Int)
