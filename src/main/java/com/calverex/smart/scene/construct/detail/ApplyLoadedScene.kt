/*
 * Copies a loaded scene's name, colour, icon, top flag and room ids into the view model's extended
 * condition state, waits for that update, then may start scene-change initialization.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType

internal suspend fun NormalSceneDetailViewModel.applyLoadedScene(
    normalScene: NormalScene,
    source: String?
) {
    // Manual scenes are always treated as sticky on top
    updateSceneExtCondition(
        sceneName = normalScene.name,
        displayColor = normalScene.displayColor,
        sceneIcon = normalScene.coverIcon,
        showTop = SceneType.SCENE_TYPE_MANUAL == normalScene.sceneType()
                || normalScene.isStickyOnTop,
        bindRoomIds = normalScene.roomIds.orEmpty().map { it.toLong() }.toList()
    ).join()
    // This runs only after join() returns, so the initializer sees the updated state. It is
    // triggered for manual scenes, or when the source is "mini_discovery".
    if (normalScene.sceneType() == SceneType.SCENE_TYPE_MANUAL
        || "mini_discovery" == source
    ) {
        initializeSceneChangeUseCase.invoke(false)
    }
    L.i("EditScene", "updateSceneExtCondition & initSceneChange")
}
