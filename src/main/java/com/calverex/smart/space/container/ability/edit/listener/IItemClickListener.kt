package com.calverex.smart.space.container.ability.edit.listener

import android.view.View

/** Hears a tap on one cell of the ability editor's lists, after the cell has updated its model. */
fun interface IItemClickListener {
    fun itemClick(view: View)
}
