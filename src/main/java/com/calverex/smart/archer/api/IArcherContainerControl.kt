package com.calverex.smart.archer.api

import com.calverex.smart.archer.api.cell.IArcherCell

/** What a cell may ask of the list that holds it: a loading dialog, and a redraw of the cell. */
interface IArcherContainerControl {
    fun showLoading()

    fun hideLoading()

    fun updateCell(cell: IArcherCell)
}
