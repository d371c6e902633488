/*
 * Refreshes collected items through RecommendRepository for the Long it is given and returns
 * nothing; the injected IO dispatcher is handed to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@Deprecated("The business is offline and services are no longer provided.")
class RefreshCollectListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {

    /**
     * The Long goes to refreshCollectAll unchanged, and any failure comes only from the
     * repository.
     */
    override suspend fun execute(parameters: Long) {
        recommendRepository.refreshCollectAll(parameters)
    }
}
