/*
 * Like DeivceMultiControlGroupInfoResp, but carries a list of groups plus a list of data points
 * instead of one group.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDeviceDpsInfoResp(
    val bindMaxValue: Int,
    val dataPoints: List<DeviceMultiControlGroupDeviceDpResp>,
    val mcGroups: List<DeviceMultiControlGroupResp>,
    val parentRules: List<DeviceMultiControlGroupParentRuleResp>
)
