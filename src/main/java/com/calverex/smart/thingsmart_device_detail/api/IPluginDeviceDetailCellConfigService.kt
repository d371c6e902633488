package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.IArcherCellReloadView
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * A host's changes to the device detail list, looked up as a service: its own configuration, the
 * cells it puts in place of the built-in ones, their show rules, and a last touch on each bound
 * row.
 */
abstract class IPluginDeviceDetailCellConfigService : MicroService(), IArcherCellReloadView {
    /** The host's list configuration as JSON, or null to keep the built-in one. */
    abstract fun replaceConfigFile(): String?

    abstract fun replaceCells(): List<CustomCell>

    abstract fun replaceShows(): List<ICellShow>
}
