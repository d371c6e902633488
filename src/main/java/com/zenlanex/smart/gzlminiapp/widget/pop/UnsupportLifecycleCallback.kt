/*
 * Finishes the widget dialog activity when its widget reports it is unsupported, after posting the
 * activity's dialog id on the unSupport event.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop

import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent
import com.calverex.android.eventbus.ThingLiveBus

internal class UnsupportLifecycleCallback(private val activity: GZLWidgetDialogActivity) : IGZLWidgetDialogLifecycleCB() {
    override fun onUnSupport() {
        val data = ThingLiveBus
            .of<EventDefineOfGZLInnerWidgetEvent>(
                EventDefineOfGZLInnerWidgetEvent::class.java
            ).unSupport()
        data.postValue(activity.mDialogId)
        activity.finish()
    }
}
