package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Fetches the kinds of device condition a home offers (relation id, whether temperatures show in
 * Fahrenheit); the repository's deviceData flow gets the same list.
 */
class LoadDeviceCondListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long?, Boolean>, List<DeviceData>>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long?, Boolean>): List<DeviceData> =
        conditionRepository.getDeviceCondition(parameters.first, parameters.second)
}
