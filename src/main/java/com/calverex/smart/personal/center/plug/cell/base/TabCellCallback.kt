package com.calverex.smart.personal.center.plug.cell.base

import com.calverex.smart.personal.center.plug.plug.TabCellBean

/** Gives a tab cell's view holder the custom config of its cell, read again on each update. */
internal class TabCellCallback(private val cell: PersonalTabCell) : () -> TabCellBean? {
    override fun invoke(): TabCellBean? = cell.customConfig
}
