package com.calverex.smart.personal.setting.plug.cell.base

/**
 * The settings cells' base with no holder of their own: the personal centre's, which makes and
 * shows the cell's own view.
 */
typealias DefaultArcherCell = com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
