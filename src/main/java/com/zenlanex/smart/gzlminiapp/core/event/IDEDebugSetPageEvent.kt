/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugSetPageModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugSetPageEvent {
    fun onEvent(): ThingLiveData<IDEDebugSetPageModel>
}
