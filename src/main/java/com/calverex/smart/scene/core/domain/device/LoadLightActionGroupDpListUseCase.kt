/*
 * Emits Loading, then fetches the group's functions and light abilities, converts them with
 * toDeviceActionDetailBeans and tags each bean as a group device; if the fetch throws, FlowUseCase
 * emits Error after Loading.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The group counterpart of [LoadLightActionDeviceDpListUseCase]: same parameters, same list. */
class LoadLightActionGroupDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<LoadLightActionDeviceDpListUseCase.Params, List<DeviceActionDetailBean>>(dispatcher) {
    /**
     * Each new collection repeats the Loading emission and the fetch.
     */
    override fun execute(parameters: LoadLightActionDeviceDpListUseCase.Params): Flow<Result<List<DeviceActionDetailBean>>> = flow {
        // Goes out before the fetch, so a collector can show progress while waiting.
        emit(Result.Loading)
        val fused = deviceRepository.getActionGroupDeviceDpAllWithLightAdvanceAbility(parameters.devId, parameters.libTypes)
        // devId serves both as each bean's entity id and as its deviceId.
        emit(Result.Success(toDeviceActionDetailBeans(parameters.devId, fused).onEach {
            it.deviceId = parameters.devId
            // This line, and the group fetch above, are the only differences from the device use
            // case, which sets COMMON_DEVICE.
            it.deviceType = DeviceType.GROUP_DEVICE
        }))
    }
}
