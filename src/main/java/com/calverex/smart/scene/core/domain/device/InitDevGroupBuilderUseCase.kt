/*
 * Hands the gateway-free parameters to the repository's group builder; the Result carries no data,
 * only Success or the Error of a thrown exception.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Prepares the device group of a scene run without a gateway. */
class InitDevGroupBuilderUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<WithoutGatewayParamBean, Unit>(dispatcher) {
    /**
     * The bean goes to the repository unchanged, and nothing is checked here.
     */
    override suspend fun execute(parameters: WithoutGatewayParamBean): Unit {
        deviceRepository.initDevGroupBuilder(parameters)
    }
}
