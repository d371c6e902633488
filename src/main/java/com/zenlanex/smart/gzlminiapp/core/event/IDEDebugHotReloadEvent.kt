/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugHotReloadModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugHotReloadEvent {
    fun onEvent(): ThingLiveData<IDEDebugHotReloadModel>
}
