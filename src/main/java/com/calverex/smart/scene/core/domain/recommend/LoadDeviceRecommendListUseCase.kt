/*
 * Fetches the scenes recommended for one device. `execute` unpacks the Triple in order and passes
 * each element to `getRecommendsByDevice`. The IO-qualified dispatcher is handed to the `UseCase`
 * base.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The scenes recommended for a device (relation id, device id, how many). */
class LoadDeviceRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Triple<Long?, String, Int>, List<RecommendScene>>(dispatcher) {
    /**
     * The Triple's order is the repository's argument order, and a null first element is forwarded
     * as null.
     */
    override suspend fun execute(parameters: Triple<Long?, String, Int>): List<RecommendScene> =
        recommendRepository.getRecommendsByDevice(parameters.first, parameters.second, parameters.third)
}
