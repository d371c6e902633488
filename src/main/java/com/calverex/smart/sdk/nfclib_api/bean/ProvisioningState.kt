/*
 * Closed set of provisioning states: five stateless singletons plus Failure, which alone carries a
 * reason string.
 */
package com.calverex.smart.sdk.nfclib_api.bean

sealed class ProvisioningState {
    object Idle : ProvisioningState()
    object Connecting : ProvisioningState()
    object GeneratingNdef : ProvisioningState()
    object WritingToDevice : ProvisioningState()
    object Completed : ProvisioningState()
    data class Failure(val reason: String) : ProvisioningState()
}
