/*
 * Links a cell instance, its type, group and name to a mutable order, which the adapter uses as
 * the view type.
 */
package com.calverex.smart.archer.bean

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup

data class ArcherSortBean constructor(var order:Int,val cell:IArcherCell,val cellType:Int,val group:IArcherGroup,val name:String)
