/*
 * Passes a country code to the repository's local city lookup and returns the list, so a
 * repository exception reaches the caller as Result.Error instead of being thrown.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Lists the cities of a country (by country code). */
class LoadCityListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String, List<LocationCity>>(dispatcher) {
    /**
     * The code is forwarded unchanged, with no trimming or check here.
     */
    override suspend fun execute(parameters: String): List<LocationCity> =
        conditionRepository.getLocalCityAll(parameters)
}
