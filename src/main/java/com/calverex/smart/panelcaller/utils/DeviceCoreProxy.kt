package com.calverex.smart.panelcaller.utils

import com.calverex.smart.businessinject.BusinessInjectManager

/** The panel caller's entry to the shared device, group and product caches. */
object DeviceCoreProxy {
    @JvmStatic
    fun getInjectorEntrance(): BusinessInjectManager = BusinessInjectManager.getInstance()
}
