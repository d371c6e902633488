package com.calverex.smart.archer.api.bean

/** The data a cell hands back once bound, for its view holder to show. */
interface IThingBaseData {
    /** The cell's title; none unless the data gives one. */
    val title: CharSequence?
        get() = null

    /** The line under the title; none unless the data gives one. */
    val subTitle: CharSequence?
        get() = null
}
