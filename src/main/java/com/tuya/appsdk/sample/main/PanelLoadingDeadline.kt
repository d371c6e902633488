/*
 * Tracks a loading timeout and how much of it remains.
 */
package com.tuya.appsdk.sample.main

/** 面板详情加载截止。 */
internal class PanelLoadingDeadline {
    var startMillis: Long? = null
    var timeoutMillis: Long = 0
    var active: Boolean = false

    /**
     * @param nowMillis 当前系统时间。
     * @return loading 最长可再显示的毫秒数。
     */
    fun remainingMillis(nowMillis: Long): Long {
        val startedAt = startMillis
        // A clock running backwards counts as zero elapsed time; for example, timeout 5000, start
        // 1000 and now 3500 leave 2500.
        val elapsed = if (startedAt != null) (nowMillis - startedAt).coerceAtLeast(0L) else 0L
        return (timeoutMillis - elapsed).coerceAtLeast(0L)
    }
}
