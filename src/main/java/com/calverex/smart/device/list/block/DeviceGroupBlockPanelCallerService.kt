/*
 * Resolves the panel caller service and, when the custom panel service exists, inserts its
 * first-click handler. Unlike the lazy property in DeviceClickBlock, it repeats that insert on
 * every invocation.
 */
package com.calverex.smart.device.list.block

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

object DeviceGroupBlockPanelCallerService : () -> AbsPanelCallerService? {
    override fun invoke(): AbsPanelCallerService? {
        val service = serviceOf(AbsPanelCallerService::class)
        service?.let {
            serviceOf(AbsCustomPanelService::class)?.let { panelService ->
                it.insertFirstClickDeal(true, panelService.generateFirstDeviceClickDeal())
            }
        }
        return service
    }
}
