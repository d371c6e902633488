/*
 * Defines a LifecycleOwner host that supplies nullable device and product ids, receives a policy
 * tip guider, and is told when policy agreement finishes.
 */
package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner

interface PanelPolicyTipSupport : LifecycleOwner {

    fun provideDeviceId(): String?

    fun provideProductId(): String?

    fun onPanelPolicyTipAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelGuider,
    )

    fun onPanelPolicyAgreeFinish(deviceId: String, pid: String)
}
