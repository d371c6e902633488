/*
 * Defines a LifecycleOwner host, handed over through notifyPanelCreated, that supplies its device
 * and product ids, either of which may be null, and receives a guider or policy authorizer once
 * one is available.
 */
package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner

/**
 * hosting activity is available for service
 */
interface PanelGuideSupport : LifecycleOwner {

    fun provideDeviceId(): String?

    fun provideProductId(): String?

    fun onPanelGuideAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelGuider,
    )

    fun onPanelPolicyAgreeAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelPolicyAuthorize,
    )

    fun onPanelChildCertificationAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelPolicyAuthorize,
    )
}
