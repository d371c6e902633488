/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugNativeDomChangeModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugNativeDomChangeEvent {
    fun onEvent(): ThingLiveData<IDEDebugNativeDomChangeModel>
}
