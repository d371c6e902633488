/*
 * Runs the view model's new-scene-log check use case, passing Unit.
 */
package com.calverex.smart.scene.home.tab

internal class CheckHasNewSceneLogRedDot(private val viewModel: SceneHomeViewModel) {
    suspend operator fun invoke() = viewModel.checkHasNewSceneLogUsecase(Unit)
}
