/*
 * Refreshes the recommend list for a Long through refreshRecommendAll and returns Unit; the
 * dispatcher is only forwarded to the UseCase base, not kept as a field.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 刷新推荐场景列表
 */
@Deprecated(
    "not recommend to use",
    replaceWith = ReplaceWith(
        "RefreshUnifiedRecommendListUseCase",
        "com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase"
    )
)
class RefreshRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {

    /**
     * The Long passes straight through, so size, source and device filtering exist only in the
     * unified use case.
     */
    override suspend fun execute(parameters: Long) {
        recommendRepository.refreshRecommendAll(parameters)
    }
}
