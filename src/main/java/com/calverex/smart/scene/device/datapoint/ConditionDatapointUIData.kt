package com.calverex.smart.scene.device.datapoint

/**
 * Holds a datapoint id with its option string.
 */
data class ConditionDatapointUIData(
    val datapointId: Long,
    val datapointOption: String,
) {
}
