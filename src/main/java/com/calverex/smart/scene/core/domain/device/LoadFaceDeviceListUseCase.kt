/*
 * Returns the repository's face-device id list for a home id, which UseCase wraps as Success, or
 * as Error when the call throws.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The ids of the face-recognition devices of a home. */
class LoadFaceDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long?, List<String>>(dispatcher) {
    /**
     * No filtering or sorting happens here, so the order is the repository's.
     */
    override suspend fun execute(parameters: Long?): List<String> =
        deviceRepository.getFaceDeviceIdAll(parameters)
}
