package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The ids of the devices that may join a group without a gateway. */
class LoadDevOptionalListUnderGroupUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<String> =
        deviceRepository.getDevOptionalListUnderGroup().map { it.devId }
}
