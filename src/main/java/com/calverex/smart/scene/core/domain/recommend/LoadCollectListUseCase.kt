/*
 * Exposes the repository's collectListData Flow as a FlowUseCase by wrapping each emitted list in
 * Result.Success; because the class is marked deprecated, call sites get a compiler warning.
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

@Deprecated("The business is offline and services are no longer provided.")
class LoadCollectListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, List<RecommendScene>>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<List<RecommendScene>>> {
        val collectListData = recommendRepository.collectListData
        // The map is lazy and runs only when the Flow is collected; nothing here produces a
        // failure Result, so upstream errors are not converted into one.
        return collectListData.map { Result.Success(it) }
    }
}
