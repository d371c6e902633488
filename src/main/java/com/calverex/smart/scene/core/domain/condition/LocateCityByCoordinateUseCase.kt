/*
 * Looks up one city from a coordinate pair through the repository; null means no city was found,
 * and an exception comes back as Result.Error.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Finds the city at a coordinate (longitude, latitude). */
class LocateCityByCoordinateUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<String, String>, LocationCity?>(dispatcher) {
    /**
     * first is the longitude and second the latitude; swapping them sends the wrong coordinate to
     * the repository.
     */
    override suspend fun execute(parameters: Pair<String, String>): LocationCity? =
        conditionRepository.getLocalByCoordinate(parameters.first, parameters.second)
}
