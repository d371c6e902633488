package com.calverex.smart.panel.common.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.panel.common.api.PanelGuideSupport

/**
 * Added to a panel host by notifyPanelCreated: once the host is created, its device's policy tip
 * is checked, which leads on to the child certification and guide checks.
 */
class PanelCreatedObserver(
    private val panelHost: PanelGuideSupport,
    private val service: PanelCommonServiceImpl,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        val deviceId = panelHost.provideDeviceId() ?: return
        val pid = panelHost.provideProductId() ?: return
        service.checkPolicyTip(deviceId, pid, service.PanelPolicyTipCallbackImpl(panelHost))
    }
}
