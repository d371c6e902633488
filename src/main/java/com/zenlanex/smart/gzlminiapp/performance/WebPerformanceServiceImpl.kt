/*
 * Registers this implementation under the IWebPerformanceService name and forwards each call to
 * PerformanceWindowManager.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.app.Activity
import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService")
class WebPerformanceServiceImpl : IWebPerformanceService(){
    override fun hideWindow(context: Context) {
        // The window closes only when this call balances the last outstanding report.
        PerformanceWindowManager.release(context)
    }

    /**
     * 性能朵拉显示数据
     */
    override fun reportPerformance(context: Context, data: String?, map: Map<*, *>?) {
        PerformanceWindowManager.show(context, data, map)
    }

    /**
     * 性能朵拉更新数据
     */
    override fun updatePerformance(context: Activity, data: String) {
        // Sends no map and never starts the service; it only broadcasts, and the broadcast does
        // nothing if no window is listening.
        PerformanceWindowManager.sendUpdate(context, data, null)
    }
}
