/*
 * Holds one entry of the light rule function list response; its strings default to empty and its
 * function list defaults to null.
 */
package com.calverex.smart.scene.source.bean

import com.calverex.smart.scene.model.device.ActionDeviceDataPointList

data class LightAdvancedAbilityFunctionBean(
    val libType: String? = "",
    val appletCode: String? = "",
    val functions: List<ActionDeviceDataPointList>? = null
)
