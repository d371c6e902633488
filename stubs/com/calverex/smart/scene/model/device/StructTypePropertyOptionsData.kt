// Stand-in for the scene SDK bean StructTypePropertyOptionsData: the options of a struct property.
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class StructTypePropertyOptionsData(
    val propertyValues: List<StructTypeValueData>?
) : Serializable
