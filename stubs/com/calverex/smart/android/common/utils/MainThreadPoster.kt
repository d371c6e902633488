// Stand-in for the maker's SDK main-thread helper: runs the task on the main thread's looper.
package com.calverex.smart.android.common.utils

import android.os.Handler
import android.os.Looper

object MainThreadPoster {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
