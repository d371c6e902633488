/*
 * Wraps a named event handler on the home common logic service so that its work runs only on the
 * first event, whether that event arrives through handle or handleEx. The first call sets a shared
 * flag, queues its own removal from the service on the main looper and then runs the subclass
 * hook. Every call, first or later, returns what proceed reports.
 */
package com.calverex.smart.homepage.block

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.EventHandlerEx

abstract class OneShotBlock(private val name: String) : EventHandlerEx {
    /**
     * Shared by handle and handleEx, so whichever path fires first uses up the one run for both.
     */
    private var executed = false

    abstract fun proceed(): Boolean

    private fun schedule() {
        // Set before run so any later call during the same dispatch only returns proceed; removal
        // from the service happens on a later main-loop turn, not inside this call.
        executed = true
        // Unregister from the service on the main thread once the block has fired
        Handler(Looper.getMainLooper()).post { unregister() }
    }

    fun unregister() {
        serviceOf(AbsHomeCommonLogicService::class)?.removeEventHandler(name, this)
    }

    fun addToService() {
        serviceOf(AbsHomeCommonLogicService::class)?.addEventHandler(name, this)
    }

    final override fun handle(param: Bundle?): Boolean {
        return if (executed) {
            proceed()
        } else {
            schedule()
            run(param)
            proceed()
        }
    }

    final override fun handleEx(param: Any?): Boolean {
        return if (executed) {
            proceed()
        } else {
            schedule()
            runEx(param)
            proceed()
        }
    }

    open fun runEx(param: Any?) {}

    open fun run(param: Bundle?) {}
}
