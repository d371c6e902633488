/*
 * Holds the update request for a multi-control group: its id, name, per-device dp parameters and
 * group type.
 */
package com.calverex.smart.device.control.sdk.bean

import androidx.annotation.Keep
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq

@Keep
data class DeviceMultiControlUpdateReq(
    val id: Long,
    val groupName: String,
    val groupDetail: List<DeviceDpParamsReq>,
    val groupType: Int = 1,
)
