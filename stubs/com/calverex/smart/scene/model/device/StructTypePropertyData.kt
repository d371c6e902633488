// Stand-in for the scene SDK bean StructTypePropertyData: one property of a struct data point,
// with its value data (value type) or options (other types).
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class StructTypePropertyData(
    val basicData: StructTypePropertyBasicData,
    val valueData: ValueTypeData? = null,
    val optionsData: StructTypePropertyOptionsData? = null,
    val configuring: Boolean = false
) : Serializable
