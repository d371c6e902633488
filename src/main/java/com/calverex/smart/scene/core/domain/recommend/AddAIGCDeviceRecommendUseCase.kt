/*
 * Adds one recommendation scene for a device: execute unpacks AddRecommendParams into relationId,
 * deviceId and templateId and returns the repository's AIGCRecommendSceneAddResult directly.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AddAIGCDeviceRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<AddRecommendParams, AIGCRecommendSceneAddResult>(dispatcher) {
    
    /**
     * Suspends until the repository call finishes; any exception it throws is not caught here and
     * reaches the UseCase base.
     */
    override suspend fun execute(parameters: AddRecommendParams): AIGCRecommendSceneAddResult {
        return recommendRepository.addAIGCDeviceRecommendScene(
            parameters.relationId,
            parameters.deviceId,
            parameters.templateId
        )
    }
}
