package com.calverex.smart.archer.bean

import com.calverex.smart.archer.api.cell.IArcherCell

/** A cell an archer configuration may name: its class, and where it sits (a CellType index). */
data class ArcherCellInfoBean(val name: String, val cellClass: Class<out IArcherCell>, val cellType: Int)
