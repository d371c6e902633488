/*
 * Service contract for a floating performance window: report data to show it, push updates to it
 * from an activity, and hide it.
 */
package com.zenlanex.smart.gzlminiapp.open.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class IWebPerformanceService : MicroService() {
    /**
     * 性能朵拉显示数据
     */
    abstract fun reportPerformance(context: Context, data: String?, map: Map<*, *>?)

    /**
     * 性能朵拉更新数据
     */
    abstract fun updatePerformance(activity: Activity, data: String)

    /**
     * 关闭性能工具
     */
    abstract fun hideWindow(context: Context)
    companion object {
    }
}
