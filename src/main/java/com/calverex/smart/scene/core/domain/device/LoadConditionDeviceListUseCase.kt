package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Which devices a condition may name: the condition's entity type and genre (trigger or status). */
data class LoadConditionDeviceListUseCaseArgument(
    val conditionType: Int = 1,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
)

/**
 * Emits once the ids of the home's devices a condition may name: those a status condition can
 * name for the status genre, those a trigger condition can name otherwise.
 */
class LoadConditionDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<LoadConditionDeviceListUseCaseArgument, List<String>>(dispatcher) {
    override fun execute(parameters: LoadConditionDeviceListUseCaseArgument): Flow<Result<List<String>>> = flow {
        val ids = if (parameters.conditionGenre == CONDITION_STYLE_STATUS) {
            deviceRepository.getStatusConditionDeviceIdAll(null)
        } else {
            deviceRepository.getConditionDeviceIdAll(null)
        }
        emit(Result.Success(ids))
    }
}
