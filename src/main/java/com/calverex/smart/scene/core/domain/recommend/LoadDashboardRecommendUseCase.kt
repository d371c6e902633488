/*
 * Asks RecommendRepository for the recommendations of a home and returns its list as is.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The scenes recommended on the home dashboard. */
class LoadDashboardRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long?, List<RecommendScene>>(dispatcher) {
    /**
     * A null home id is forwarded unchanged, and no filtering, sorting or caching is applied to
     * the list.
     */
    override suspend fun execute(parameters: Long?): List<RecommendScene> =
        recommendRepository.getHomeRecommend(parameters)
}
