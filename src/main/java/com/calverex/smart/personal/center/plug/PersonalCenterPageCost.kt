package com.calverex.smart.personal.center.plug

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

object PersonalCenterPageCost {
    private val pageCountService by lazy {
        MicroContext.findServiceByInterface<AbsPageCountService>(AbsPageCountService::class.java.name)
    }
    private const val TAB_KEY = "userCenter"
    private const val TAG = "PersonalCenterPageCost"
    private var costFinish = false

    private var onEnterTime: Long? = null

    // Reports the page cost only once; the report itself runs on whatever the handler posts it to
    fun onCostOver(handler: (task: Runnable) -> Unit) {
        if (costFinish) return
        costFinish = true
        onEnterTime?.let { startTime ->
            handler(Runnable {
                LogUtils.logDebugLong(System.currentTimeMillis() - startTime, "cost: ", TAG)
                pageCountService?.processEnd(TAB_KEY)
            })
        }
    }

    fun onEnter() {
        if (costFinish) return
        onEnterTime = System.currentTimeMillis()
        pageCountService?.processStart(TAB_KEY)
    }

    fun onLeave() {
    }
}
