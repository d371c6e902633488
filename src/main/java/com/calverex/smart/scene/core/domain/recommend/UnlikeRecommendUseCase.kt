/*
 * Sends a not-wanted mark for one recommendation. The Pair's nullable first and second elements go
 * to `unlikeRecommend` in order.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Marks a recommended scene (relation id, recommendation id) as not wanted. */
class UnlikeRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long?, Long>, Boolean>(dispatcher) {
    /**
     * The repository's Boolean is returned as is, with no mapping or retry here.
     */
    override suspend fun execute(parameters: Pair<Long?, Long>): Boolean =
        recommendRepository.unlikeRecommend(parameters.first, parameters.second)
}
