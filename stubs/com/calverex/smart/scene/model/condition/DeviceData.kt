// Stand-in for the scene SDK bean DeviceData: a kind of device condition offered for a home.
package com.calverex.smart.scene.model.condition

import java.io.Serializable

data class DeviceData(
    val entityType: Int,
    val entitySubId: String?,
    val entityName: String?,
) : Serializable
