package com.calverex.smart.scene.home.service

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.NormalScene

/** The scene home's usage reports: a scene card clicked or shown, with its place in the list. */
object HomeAnalysisUtil {
    private const val EVENT_HOME_SCENE_CLICK = "scene_home_normal_scene_click"
    private const val EVENT_HOME_SCENE_EXPOSE = "scene_home_scene_expose"

    fun homeNormalSceneClick(scene: NormalScene, position: Int) {
        AnalysisUtil.eventMap(EVENT_HOME_SCENE_CLICK, sceneParams(scene, position))
    }

    fun exposeHomeScene(scene: NormalScene, position: Int) {
        AnalysisUtil.eventMap(EVENT_HOME_SCENE_EXPOSE, sceneParams(scene, position))
    }

    private fun sceneParams(scene: NormalScene, position: Int): Map<String, String> =
        mapOf("sceneId" to scene.id.orEmpty(), "position" to position.toString())
}
