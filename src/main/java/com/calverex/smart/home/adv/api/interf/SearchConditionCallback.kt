package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

/** Hears the conditions chosen in the search condition dialog; null clears them. */
interface SearchConditionCallback {
    fun onCompleteSelected(data: DeviceSearchConditionsBean?)
}
