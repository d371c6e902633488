/*
 * Runs one of two deferred actions chosen by n: 0 passes the check's class name to the loading
 * callback's onStepChanged, and any other value registers t as a forever observer of close events.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.calverex.android.eventbus.ThingLiveBus

internal class DispatchRunnable(
    private val t: Any,
    private val n: Int
) : Runnable {

    override fun run() {
        when (n) {
            0 -> {
                val status = t as BaseEntranceCheck
                GZLEntranceCheckInstant.loadingCallback?.onStepChanged(status.getClassName())
            }
            else -> {
                ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(t as GZLExperienceCheck)
            }
        }
    }
}
