package com.zenlanex.smart.gzlminiapp.widget.view

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.calverex.android.eventbus.ThingLiveBus

/**
 * A widget web view's task chosen by [kind]. 1: the page's custom event text [arg] goes to the IDE
 * (the IDE check forwards postEventToIde to its socket). No other kind is posted by this build;
 * one is logged and skipped.
 */
class EventPostTask(private val arg: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java).postEventToIde().send(arg as String?)
            else -> GZLLog.logWarn("EventPostTask", "unknown task kind $kind")
        }
    }
}
