/*
 * Pairs a name with an IArcherCell instance.
 */
package com.calverex.smart.archer.api.extension

import com.calverex.smart.archer.api.cell.IArcherCell

data class CustomCell constructor(
    val name:String,
    val cell: IArcherCell
    )
