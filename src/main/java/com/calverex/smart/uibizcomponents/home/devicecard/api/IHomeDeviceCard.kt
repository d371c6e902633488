package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.view.View

/** A device card view: finds its parts by their short codes ("N", "B" ...). */
interface IHomeDeviceCard {
    fun getViewByCode(code: String): View?
}
