package com.calverex.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The data points of a device (id, condition style) that a trigger or a status condition can use. */
class LoadConditionDeviceDpListByGenreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<String, Int>, List<DeviceConditionData>>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, Int>): List<DeviceConditionData> {
        val (deviceId, conditionGenre) = parameters
        val items = if (conditionGenre == CONDITION_STYLE_STATUS) {
            deviceRepository.getStatusConditionDeviceDpAll(deviceId)
        } else {
            deviceRepository.getConditionDeviceDpAll(deviceId)
        }
        return items.map { toDeviceConditionData(deviceId, it) }
    }
}

/**
 * One condition data point of device [deviceId]: a value data point gets its range and operators
 * (the first one chosen, the value at the minimum); any other gets its [value, name] entries as
 * unchecked options, an entry [value, name, true] a virtual one (the value held for a time, as the
 * item's extra info counts it). A type the schema doesn't name counts as an enum.
 */
internal fun toDeviceConditionData(deviceId: String, item: ConditionItemDetail): DeviceConditionData {
    val schema = item.property?.property
    val type = DatapointType.getByValue(schema?.type) ?: DatapointType.DATAPOINT_TYPE_ENUM
    val valueTypeData = if (type == DatapointType.DATAPOINT_TYPE_VALUE) {
        val operators = item.operators?.let { JSON.parseArray(it, String::class.java) }.orEmpty()
        ValueTypeData(
            schema?.min ?: 0,
            operators.mapIndexed { index, op -> op to (index == 0) },
            schema?.unit.orEmpty(),
            schema?.min ?: 0,
            0,
            schema?.max ?: 0,
            schema?.step ?: 1
        )
    } else {
        null
    }
    val options = item.valueRangeJson?.filter { it.size > 1 }?.map {
        OtherTypeData(it[0].toString(), it[1].toString(), false, it.getOrNull(2) == true)
    }
    return DeviceConditionData(
        deviceId,
        item.entitySubId?.toLongOrNull() ?: 0L,
        item.entityName.orEmpty(),
        type,
        valueTypeData,
        options,
        item.entityType,
        item.extraInfo
    )
}
