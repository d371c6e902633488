/*
 * Contract that hands out the ThingLiveData stream carrying IDEDebugAppConsoleModel events.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppConsoleEvent  {
    fun onEvent(): ThingLiveData<IDEDebugAppConsoleModel>
}
