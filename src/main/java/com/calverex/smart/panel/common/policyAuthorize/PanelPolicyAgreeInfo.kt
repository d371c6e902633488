/*
 * Holds a device's agreement signing record, as delivered by getDeviceAgreeRecord.
 */
package com.calverex.smart.panel.common.policyAuthorize

import androidx.annotation.Keep

@Keep
data class PanelPolicyAgreeInfo(
    val uid:String,
    val bizId:String,
    val agreeResult:Int?,
    val agreementCodeList:List<String> ?
)
