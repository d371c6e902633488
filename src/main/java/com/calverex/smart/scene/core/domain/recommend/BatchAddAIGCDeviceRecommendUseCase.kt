/*
 * Adds several recommendation scenes to one device in a single repository call: execute forwards
 * relationId, deviceId and the templateIds string from BatchAddRecommendParams, and the
 * repository's Boolean becomes the result.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class BatchAddAIGCDeviceRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<BatchAddRecommendParams, Boolean>(dispatcher) {
    
    /**
     * The repository's Boolean is returned unchanged.
     */
    override suspend fun execute(parameters: BatchAddRecommendParams): Boolean {
        return recommendRepository.batchAddAIGCDeviceRecommendScenes(
            parameters.relationId,
            parameters.deviceId,
            parameters.templateIds
        )
    }
}
