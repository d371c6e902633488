// Stand-in for the scene SDK bean StructTypePropertyBasicData: a struct property's key, display
// name and data point type.
package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DatapointType
import java.io.Serializable

data class StructTypePropertyBasicData(
    val propertyKey: String,
    val propertyOption: String,
    val type: DatapointType
) : Serializable
