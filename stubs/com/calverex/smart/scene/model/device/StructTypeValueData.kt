// Stand-in for the scene SDK bean StructTypeValueData: one option of a struct property.
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class StructTypeValueData(
    val propertyValueKey: String,
    val propertyValueOption: String,
    val checked: Boolean
) : Serializable
