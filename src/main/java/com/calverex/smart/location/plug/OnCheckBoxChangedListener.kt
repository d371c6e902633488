package com.calverex.smart.location.plug

/** Told the row the user newly selected. */
interface OnCheckBoxChangedListener {
    fun onSelectChanged(selectedBean: CheckBoxTextBean)
}
