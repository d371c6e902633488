/*
 * Holds one property entry: its key, the chosen option, the raw value and its display text.
 */
package com.calverex.smart.scene.device.datapoint.detail

data class PropertyUIData(
    val propertyKey: String,
    val propertyOption: String,
    val value: String,
    val valueDisplay: String
)
