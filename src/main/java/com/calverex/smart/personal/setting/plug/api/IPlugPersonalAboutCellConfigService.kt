package com.calverex.smart.personal.setting.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/** A registered service that replaces the about page's cell list file, cells and shows. */
abstract class IPlugPersonalAboutCellConfigService : MicroService() {
    abstract fun replaceConfigFile(): String?
    abstract fun replaceCells(): List<CustomCell>
    abstract fun replaceShows(): List<ICellShow>
}
