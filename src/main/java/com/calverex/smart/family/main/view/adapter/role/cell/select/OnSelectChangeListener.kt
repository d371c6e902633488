package com.calverex.smart.family.main.view.adapter.role.cell.select

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean

/** Hears a resource row's selection flip; the bean already holds the new state. */
fun interface OnSelectChangeListener {
    fun onSelectChange(dataBean: SelectTextBean)
}
