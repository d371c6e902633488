package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.view.View

/** A device card view: finds its parts by their short codes ("N", "B" ...). */
interface IHomeDeviceCard {
    /** The card's UI bean, which the list's converter fills. */
    val uiConfig: IHomeDeviceCardUIBean?

    fun getViewByCode(code: String): View?
}
