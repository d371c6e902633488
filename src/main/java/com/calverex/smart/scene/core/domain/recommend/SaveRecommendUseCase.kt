/*
 * Saves a recommended scene through SceneRepository and returns the repository's Boolean
 * unchanged, with no mapping or checks here.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SaveRecommendUseCase @Inject constructor (
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SaveRecommendParams, Boolean>(dispatcher) {
    override suspend fun execute(parameters: SaveRecommendParams): Boolean {
        // run makes the params the receiver so their fields read unqualified, and editScene is
        // passed as the repository's editedScene argument.
        return parameters.run {
            sceneRepository.saveRecommendScene(relationId = relationId, recommendId = recommendId,  editedScene=editScene)
        }
    }
}
