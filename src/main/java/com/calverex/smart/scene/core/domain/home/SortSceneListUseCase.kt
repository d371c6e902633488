/*
 * Saves a new scene order. It passes relationId and the ordered sceneIds from SortScenesParam to
 * SceneRepository.sortSceneList and returns its Boolean unchanged.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 场景排序
 */
class SortSceneListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<SortScenesParam, Boolean>(dispatcher) {

    override suspend fun execute(parameters: SortScenesParam): Boolean {
        // The list goes through as given, with no check here for empty or duplicate ids.
        return sceneRepository.sortSceneList(
            parameters.relationId,
            parameters.sceneIds,
        )
    }
}
