package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * A host's changes to the personal center's menu group, used when the list configures none, looked up as a service: its own configuration, the cells it puts in
 * place of the built-in ones, and their show rules.
 */
abstract class IPlugPersonalCenterMenuCellConfigService : MicroService() {
    /** The host's configuration (JSON or an asset name), or null to keep the built-in one. */
    abstract fun replaceConfigFile(): String?

    abstract fun replaceCells(): List<CustomCell>

    abstract fun replaceShows(): List<ICellShow>
}
