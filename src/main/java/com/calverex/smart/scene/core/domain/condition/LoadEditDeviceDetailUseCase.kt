package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Streams the device condition kind with the given sub id from the kinds last fetched, for a
 * condition being edited; null while none has that sub id.
 */
class LoadEditDeviceDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<String?, DeviceData?>(dispatcher) {
    override fun execute(parameters: String?): Flow<Result<DeviceData?>> =
        conditionRepository.deviceData.map { list ->
            Result.Success(list.firstOrNull { it.entitySubId == parameters })
        }
}
