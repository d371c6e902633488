package com.calverex.smart.personal.account.security.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * A host's changes to the account and security list, looked up as a service: its own configuration, the
 * cells it puts in place of the built-in ones, and their show rules.
 */
abstract class IPlugPersonalAccountSecurityCellConfigService : MicroService() {
    /** The host's list configuration (JSON or an asset name), or null to keep the built-in one. */
    abstract fun replaceConfigFile(): String?

    abstract fun replaceCells(): List<CustomCell>

    abstract fun replaceShows(): List<ICellShow>
}
