// Stand-in for the scene SDK bean DeviceConditionData: one data point of a device a condition can
// test, with its type-specific data. structTypeData, jumpUrl, datapointCode and capability are
// not part of copy(); callers carry them over.
package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.constant.DatapointType
import java.io.Serializable

data class DeviceConditionData(
    val deviceId: String,
    val datapointId: Long,
    val datapointName: String,
    val datapointType: DatapointType,
    val valueTypeData: ValueTypeData? = null,
    val otherTypeData: List<OtherTypeData>? = null,
    var entityType: Int = 0,
    val extraInfo: ConditionExtraInfo? = null
) : Serializable {
    var structTypeData: StructTypeData? = null
    var jumpUrl: String? = null
    var datapointCode: String? = null
    var capability: String? = null
}
