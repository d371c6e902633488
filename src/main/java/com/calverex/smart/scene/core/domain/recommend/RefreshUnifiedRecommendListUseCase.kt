/*
 * Refreshes the unified recommend list by unpacking RefreshRecommendListParams and forwarding
 * every field to refreshUnifiedRecommendAll as named arguments.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshUnifiedRecommendListUseCase @Inject constructor(
	private val recommendRepository: RecommendRepository,
	@IoDispatcher dispatcher: CoroutineDispatcher
): UseCase<RefreshRecommendListParams, Unit>(dispatcher) {
	override suspend fun execute(parameters: RefreshRecommendListParams) {
		// Destructuring is by position, so these locals follow the data class's property order;
		// reordering those properties would change which value each name holds, and source is
		// passed on as sourceId.
		val (gid, source, size, withAdded, devId) = parameters
		recommendRepository.refreshUnifiedRecommendAll(
			gid = gid,
			sourceId = source,
			size = size,
			withAdded = withAdded,
			devId = devId,
		)
	}
}
