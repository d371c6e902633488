package com.calverex.smart.scene.home.tab

/** What happened to a scene of the current home, as the scene listener reports it. */
internal enum class SceneChangeType { SCENE_ADD, SCENE_DELETE, SCENE_UPDATE, SCENE_DISABLE, SCENE_ENABLE }

/** One scene change: the scene's id and what happened to it. */
internal data class SceneChange(val sceneId: String, val sceneChangeType: SceneChangeType)
