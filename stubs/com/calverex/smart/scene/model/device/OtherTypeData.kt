// Stand-in for the scene SDK bean OtherTypeData: one option of an enum/bool/other data point.
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class OtherTypeData(
    val datapointKey: String,
    val datapointOption: String,
    val checked: Boolean,
    val virtualItem: Boolean? = false,
    val durationTime: String? = null
) : Serializable
