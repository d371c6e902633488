/*
 * Manages WebPerformanceWindowService. show starts the service with the data, or broadcasts an
 * update when the service is already running. release stops the service once the show calls have
 * been matched by releases. All three methods return at once unless performance debugging is on.
 * openCount lets several callers share one window.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import java.util.concurrent.atomic.AtomicInteger

object PerformanceWindowManager {
    /**
     * Each show adds one and each release while the service runs subtracts one. Example: two shows
     * and then one release leave 1, so the service keeps running.
     */
    val openCount = AtomicInteger(0)

    /**
     * 显示性能窗口
     */
    fun show(context: Context, data: String?, map: Map<*, *>?) {
        // A null PerformanceDataUtil instance counts as debugging off.
        if (PerformanceDataUtil.getInstance()?.isPerformanceDebugOn() != true){
            return
        }
        openCount.incrementAndGet()
        if (!WebPerformanceWindowService.isRunning()) {
            val intent = Intent(context, WebPerformanceWindowService::class.java)
            // A start with null data launches the service with no extras.
            if (data != null) {
                intent.putExtra("PERFORMANCE_DATA", data)
                val json = JSON.toJSONString(map)
                intent.putExtra("PERFORMANCE_EXT_DATA", json)
            }
            context.startService(intent)
        } else {
            // 更新服务中的数据
            if (data != null) {
                // With null data, a running window only gets its count raised.
                sendUpdate(context, data, map)
            }
        }
    }

    /**
     * 发送广播更新数据
     */
    fun sendUpdate(context: Context, data: String, map: Map<*, *>?) {
        if (PerformanceDataUtil.getInstance()?.isPerformanceDebugOn() != true){
            return
        }
        val intent = Intent("ACTION_UPDATE_PERFORMANCE_DATA")
        intent.putExtra("PERFORMANCE_DATA", data)
        intent.putExtra("PERFORMANCE_EXT_DATA", JSON.toJSONString(map))
        context.sendBroadcast(intent)
    }

    /**
     * 释放窗口资源
     */
    fun release(context: Context) {
        if (PerformanceDataUtil.getInstance()?.isPerformanceDebugOn() != true){
            return
        }
        // While the service is not running, openCount stays unchanged.
        if (WebPerformanceWindowService.isRunning()) {
            if (openCount.decrementAndGet() <= 0) {
                val intent = Intent(context, WebPerformanceWindowService::class.java)
                context.stopService(intent)
                // Resets a count that went negative, so the next show starts again from 1.
                openCount.set(0)
            }
        }
    }
}
