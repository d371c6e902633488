/*
 * Looks up a LocationCity by its numeric id through ConditionRepository's local lookup and passes
 * the answer straight back, null included.
 */
package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Finds a city by its id. */
class LocateCityByCityIdUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long, LocationCity?>(dispatcher) {
    /**
     * The id is passed as is, with no range check, so zero or negative ids reach the repository.
     */
    override suspend fun execute(parameters: Long): LocationCity? =
        conditionRepository.getLocalByCityId(parameters)
}
