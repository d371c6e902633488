package com.calverex.smart.archer.api.extension

import android.view.View

/** Touches each row of an archer list again after its cell has bound it, by the cell's name. */
interface IArcherCellReloadView {
    fun rebindView(view: View, name: String)
}
