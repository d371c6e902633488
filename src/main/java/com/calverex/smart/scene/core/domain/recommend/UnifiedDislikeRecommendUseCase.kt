/*
 * Sends a dislike for a recommendation through RecommendRepository and wraps the repository's
 * answer, together with the request's recommendId, in a DislikeRecommendResult.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UnifiedDislikeRecommendUseCase @Inject constructor(
	private val recommendRepository: RecommendRepository,
	@IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<DislikeRecommendParams, DislikeRecommendResult>(dispatcher) {
	override suspend fun execute(parameters: DislikeRecommendParams): DislikeRecommendResult {
		// This destructuring is positional, so the first three components of
		// DislikeRecommendParams are bound to these names and their order there must match.
		val (
			gid, sentence,
			devId,
		) = parameters
		val dislikeResult = recommendRepository.dislikeRecommend(gid, sentence, devId)
		// recommendId is read by property name and is never sent to dislikeRecommend; it is only
		// copied into the result.
		return DislikeRecommendResult(
			recommendId = parameters.recommendId,
			result = dislikeResult,
		)
	}
}
