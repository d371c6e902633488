/*
 * Fetches a flat list of RecommendSceneV2 items by passing gid, ruleGenre and quantity from
 * RefreshRecommendV2ListParams to getRecommendV2List; the sectioned variant takes the same
 * parameters but calls getRecommendV2AllList.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetRecommendDiscoverListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<RefreshRecommendV2ListParams, List<RecommendSceneV2>>(dispatcher) {
    
    /**
     * The list is returned exactly as the repository builds it, with no filtering or limit applied
     * here.
     */
    override suspend fun execute(parameters: RefreshRecommendV2ListParams): List<RecommendSceneV2> {
        return recommendRepository.getRecommendV2List(
            parameters.gid,
            parameters.ruleGenre,
            parameters.quantity
        )
    }
}
