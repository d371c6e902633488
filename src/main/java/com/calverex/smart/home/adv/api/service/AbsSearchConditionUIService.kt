package com.calverex.smart.home.adv.api.service

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback

/**
 * The home module's device and scene filter dialog, found through the service registry by this
 * class's name. type: 3 filters devices, 1 scenes.
 */
abstract class AbsSearchConditionUIService : MicroService() {
    abstract fun showSearchConditionDialog(
        activity: Activity,
        homeId: Long,
        type: Int,
        selected: DeviceSearchConditionsBean?,
        callback: SearchConditionCallback
    )
}
