// Stand-in for the scene SDK bean StructTypeData: the properties of a struct data point.
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class StructTypeData(
    val properties: List<StructTypePropertyData>
) : Serializable
