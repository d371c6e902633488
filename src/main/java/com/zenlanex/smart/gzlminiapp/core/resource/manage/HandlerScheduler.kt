/*
 * Runs scheduled work on one dedicated background HandlerThread. The thread starts when the
 * scheduler is constructed, because building the handler field reads the lazy looper. run executes
 * inline when already on that thread, and otherwise posts.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class HandlerScheduler : Scheduler {

    private val looper by lazy {
        val thread = HandlerThread("ResourceJobScheduler").apply { start() }
        thread.looper
    }

    private val handler: Handler = Handler(looper)

    override fun destroy(immediate: Boolean) {
        if (immediate) {
            // quit drops every pending message, whereas quitSafely still delivers messages already
            // due and drops delayed ones.
            looper.quit()
        } else {
            looper.quitSafely()
        }
    }

    override fun run(runnable: Runnable) {
        if (Looper.myLooper() == looper) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    override fun postDelayed(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }

    override fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
