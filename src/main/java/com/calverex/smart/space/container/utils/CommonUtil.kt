/*
 * Runs a callback on the main thread no earlier than leastTime after startTime.
 */
package com.calverex.smart.space.container.utils

import android.os.Handler
import android.os.Looper

object CommonUtil {

    /**
     * 至少延迟某个时间操作
     * @param[startTime] 起始时间戳
     * @param[leastTime] 至少延迟多少时间
     * @param[doFun] 要做的事
     */
    fun delayAtLeastTimeWhenFinish(startTime: Long, leastTime: Long = 500L, doFun: () -> Unit) {
        // Example with leastTime 500: a start 200 ms ago gives a delay of 300, while a start 700
        // ms ago gives -200, which becomes 0, so the callback is posted to run on a later pass of
        // the main loop.
        var delay =
            leastTime - (System.currentTimeMillis() - startTime)
        if (delay >= 0) {
            // 如果在没到最小延迟时间就结束了，则使用最小延迟
        } else {
            // 如果已经超过最小延迟时间，则需要立刻执行
            delay = 0L
        }
        Handler(Looper.getMainLooper()).postDelayed({
            doFun()
        }, delay)
    }
}
