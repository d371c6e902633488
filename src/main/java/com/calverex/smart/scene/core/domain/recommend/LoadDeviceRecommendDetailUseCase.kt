/*
 * Fetches the detail of one recommended scene from RecommendRepository, keyed by a home id and a
 * scene id packed in a Pair.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The detail of a recommended scene (relation id, scene id). */
class LoadDeviceRecommendDetailUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long?, String>, RecommendScene>(dispatcher) {
    /**
     * first goes out as the relation id and second as the scene id, and the repository's result is
     * returned as is.
     */
    override suspend fun execute(parameters: Pair<Long?, String>): RecommendScene =
        recommendRepository.requestRecommendDetail(parameters.first, parameters.second)
}
