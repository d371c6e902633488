/*
 * Provisioning inputs; protocol version and action type default to 1, sub-type to 0.
 */
package com.calverex.smart.sdk.nfclib_api.bean

data class ProvisioningInfo(
    val appPackageName: String,
    val baseUrl: String,
    val deviceId: String,
    val protocolVersion: Int = 1,
    val actionType: Int = 1,
    val subType: Int = 0
)
