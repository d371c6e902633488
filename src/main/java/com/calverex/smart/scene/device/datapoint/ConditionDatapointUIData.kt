package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.device.DeviceConditionData

/**
 * Holds a datapoint id with its option string.
 */
data class ConditionDatapointUIData(
    val datapointId: Long,
    val datapointOption: String,
) {
}

/** The row of a condition datapoint list: its id and name. */
fun DeviceConditionData.mapToConditionDatapointUIData(): ConditionDatapointUIData =
    ConditionDatapointUIData(datapointId, datapointName)
