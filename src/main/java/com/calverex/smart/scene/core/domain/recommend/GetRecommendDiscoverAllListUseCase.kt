/*
 * Fetches recommendation scenes grouped into sections: execute passes gid, ruleGenre and quantity
 * from RefreshRecommendV2ListParams to getRecommendV2AllList and returns its
 * List<SectionRecommendSceneV2>. GetRecommendDiscoverListUseCase sends the same parameters to
 * getRecommendV2List to get a flat list.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetRecommendDiscoverAllListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<RefreshRecommendV2ListParams, List<SectionRecommendSceneV2>>(dispatcher) {
    
    override suspend fun execute(parameters: RefreshRecommendV2ListParams): List<SectionRecommendSceneV2> {
        return recommendRepository.getRecommendV2AllList(
            parameters.gid,
            parameters.ruleGenre,
            parameters.quantity
        )
    }
}
