package com.calverex.smart.scene.recommend.service

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.RecommendScene

/** Reports the clicks on and exposures of recommended scenes. */
object RecommendAnalysisUtil {
    private const val EVENT_CLICK = "scene_recommend_click"
    private const val EVENT_EXPOSE = "scene_recommend_expose"
    private const val EVENT_SAVE = "scene_recommend_save_success"

    /** A click on [scene], shown in the list of type [sceneType]. */
    fun sceneRecommendClick(scene: RecommendScene, sceneType: Int) {
        AnalysisUtil.eventMap(EVENT_CLICK, params(scene, sceneType))
    }

    /** A click on [scene] tagged with the exposure's track id, where one was made. */
    fun sceneRecommendClickSince550(scene: RecommendScene, sceneType: Int, trackId: String?) {
        AnalysisUtil.eventMap(EVENT_CLICK, params(scene, sceneType) + ("trackId" to trackId.orEmpty()))
    }

    /** A recommended scene was added to the home; [map] names the scene, its type, home and source. */
    fun recommendSaveSucSince5X0(map: Map<String, String>) {
        AnalysisUtil.eventMap(EVENT_SAVE, map)
    }

    /** [scene] came into view in the recommend list. */
    fun exposeRecommendList(scene: RecommendScene) {
        AnalysisUtil.eventMap(EVENT_EXPOSE, mapOf("recommendId" to scene.recommendId.orEmpty()))
    }

    private fun params(scene: RecommendScene, sceneType: Int) =
        mapOf("recommendId" to scene.recommendId.orEmpty(), "sceneType" to sceneType.toString())

    /** [scene] came into view at [position] of the recommend list shown on [source]. */
    fun exposeRecommendListSince550(scene: RecommendScene, position: Int, source: String?) {
        AnalysisUtil.eventMap(
            EVENT_EXPOSE,
            mapOf("recommendId" to scene.recommendId.orEmpty(), "position" to position.toString(), "source" to source.orEmpty())
        )
    }

    /** A click on a template [scene] of the construct guide's or the list's recommendations. */
    fun templateRecommendClick(scene: RecommendScene) {
        AnalysisUtil.eventMap(EVENT_CLICK, mapOf("recommendId" to scene.recommendId.orEmpty(), "source" to "template"))
    }

    /** A click on [scene] in the home dashboard's recommendations. */
    fun homeRecommendClick(scene: RecommendScene) {
        AnalysisUtil.eventMap(EVENT_CLICK, mapOf("recommendId" to scene.recommendId.orEmpty(), "source" to "home"))
    }

    /** A click on [scene] in the recommend dialog. */
    fun recommendDialogClick(scene: RecommendScene) {
        AnalysisUtil.eventMap(EVENT_CLICK, mapOf("recommendId" to scene.recommendId.orEmpty(), "source" to "home_dialog"))
    }

    /** A template [scene] came into view at [sort] of the construct guide's list. */
    fun exposeTemplateRecommendList(scene: RecommendScene, sort: Int) {
        exposeRecommendListSince550(scene, sort, "template")
    }
}
