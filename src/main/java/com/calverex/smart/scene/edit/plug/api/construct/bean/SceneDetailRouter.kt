package com.calverex.smart.scene.edit.plug.api.construct.bean

import java.io.Serializable

/** Opening a scene's detail page (no sceneId: a new scene). */
data class SceneDetailRouter(
    val sceneId: String?,
    val source: String?,
    val param: Serializable?,
    val requestCode: Int?,
    val bizType: String?,
    val bizAction: String?
)
