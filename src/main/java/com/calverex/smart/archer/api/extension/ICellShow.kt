package com.calverex.smart.archer.api.extension

/** A rule that decides, in place of the cell's own, whether the cell of that name is shown. */
interface ICellShow {
    fun getName(): String

    suspend fun show(): Boolean
}
