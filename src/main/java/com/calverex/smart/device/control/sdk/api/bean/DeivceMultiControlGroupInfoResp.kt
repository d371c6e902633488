/*
 * Bundles one group record, an integer bindMaxValue and a list of parent rules.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeivceMultiControlGroupInfoResp(
    val multiGroup: DeviceMultiControlGroupResp,
    val bindMaxValue: Int,
    val parentRules: List<DeviceMultiControlGroupParentRuleResp>
)
