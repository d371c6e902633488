/*
 * Asks the repository for a home's device and group ids that actions can address; a null answer
 * comes back as Success(null), not as an error.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The devices and groups of a home that actions can address. */
class LoadActionDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long?, ActionDeviceGroupId?>(dispatcher) {
    /**
     * The home id may be null and is forwarded as is.
     */
    override suspend fun execute(parameters: Long?): ActionDeviceGroupId? =
        deviceRepository.getActionDeviceIdAll(parameters)
}
