/*
 * Triggers a refresh of all simple scenes in SceneRepository for the given Long, and returns Unit.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Description : 刷新快捷&执行场景数据
 *
 */
class RefreshNormalListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long, Unit>(dispatcher) {

    override suspend fun execute(parameters: Long) {
        // The repository call's outcome is neither returned nor checked here.
        sceneRepository.refreshSimpleSceneAll(parameters)
    }
}
