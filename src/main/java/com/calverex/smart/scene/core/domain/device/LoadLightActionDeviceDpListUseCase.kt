package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.source.bean.FunctionsWithLightAdvancedAbilityBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The action functions of a device, with its light advanced abilities: emits Loading, then the
 * list (or Error when both the function and the ability requests fail).
 */
class LoadLightActionDeviceDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<LoadLightActionDeviceDpListUseCase.Params, List<DeviceActionDetailBean>>(dispatcher) {

    /** The device (or group) id, whether it is a group, and the light scenario lib types asked for. */
    class Params(val devId: String, val isGroup: Boolean, val libTypes: String = "") {
        companion object {
            @JvmStatic
            fun create(devId: String, isGroup: Boolean): Params = Params(devId, isGroup)
        }
    }

    override fun execute(parameters: Params): Flow<Result<List<DeviceActionDetailBean>>> = flow {
        emit(Result.Loading)
        val fused = deviceRepository.getActionDeviceDpAllWithLightAdvanceAbility(parameters.devId, parameters.libTypes)
        emit(Result.Success(toDeviceActionDetailBeans(parameters.devId, fused).onEach {
            it.deviceId = parameters.devId
            it.deviceType = DeviceType.COMMON_DEVICE
        }))
    }
}

/**
 * One bean a function, in order (common functions, itemIndex = position); then one light bean a
 * light advanced ability that has functions, carrying its lib type, applet code and functions.
 */
internal fun toDeviceActionDetailBeans(
    entityId: String,
    fused: FunctionsWithLightAdvancedAbilityBean,
): List<DeviceActionDetailBean> {
    val beans = mutableListOf<DeviceActionDetailBean>()
    fused.functionList.orEmpty().forEach { function ->
        beans += DeviceActionDetailBean(
            beans.size, function.functionId, function.functionName, DpCodeType.FUNCTION_TYPE_COMMON.type,
            function.currentValue, entityId, function.dataPoints,
        )
    }
    fused.lightAdvancedAbilityFunctionList.orEmpty().forEach { ability ->
        val functions = ability.functions
        if (!functions.isNullOrEmpty()) {
            beans += DeviceActionDetailBean(
                beans.size, null, ability.libType, DpCodeType.FUNCTION_TYPE_LIGHT.type,
                null, entityId, null, ability.libType, ability.appletCode, functions,
            )
        }
    }
    return beans
}
