/*
 * One option row; virtualItem rows show durationTime instead of a checkbox.
 */
package com.calverex.smart.scene.device.datapoint.detail

data class OptionsUIData(
    val optionKey: String,
    val optionDisplay: String,
    val checked: Boolean,
    val virtualItem: Boolean? = false,
    val durationTime: String? = null
)
