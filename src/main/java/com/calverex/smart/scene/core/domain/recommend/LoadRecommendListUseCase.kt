/*
 * Exposes the repository's `recommendListData` as a stream of results. Each list the repository
 * flow emits is wrapped in `Result.Success`, and the map step produces no other `Result` kind.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Streams the recommended scenes the last refresh brought. */
class LoadRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long?, List<RecommendScene>>(dispatcher) {
    /**
     * The `Long?` parameter is ignored, so every caller gets the same flow. It emits only when the
     * repository's flow emits and starts no fetch of its own.
     */
    override fun execute(parameters: Long?): Flow<Result<List<RecommendScene>>> =
        recommendRepository.recommendListData.map { Result.Success(it) }
}
