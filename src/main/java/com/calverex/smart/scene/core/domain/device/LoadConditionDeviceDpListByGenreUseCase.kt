package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The data points of a device (id, condition style) that a trigger or a status condition can use. */
class LoadConditionDeviceDpListByGenreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<String, Int>, List<ConditionItemDetail>>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, Int>): List<ConditionItemDetail> {
        val (deviceId, conditionGenre) = parameters
        return if (conditionGenre == CONDITION_STYLE_STATUS) {
            deviceRepository.getStatusConditionDeviceDpAll(deviceId)
        } else {
            deviceRepository.getConditionDeviceDpAll(deviceId)
        }
    }
}
